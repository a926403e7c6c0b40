package app.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppRuntime {

    private static Context context = null;

    private static Activity activity = null;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void init(Context context) {
        AppRuntime.context = context;
    }

    public static void init(Activity activity) {
        AppRuntime.activity = activity;
    }
}
