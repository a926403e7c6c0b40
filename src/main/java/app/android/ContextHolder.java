/*
 * Keeps one process-wide Context, null until init sets it; each init call replaces it.
 */
package app.android;

import android.content.Context;

public class ContextHolder {

    private static Context context = null;

    public static Context getContext() {
        return context;
    }

    public static void init(Context context) {
        ContextHolder.context = context;
    }
}
