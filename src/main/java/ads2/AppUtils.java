/*
 * Static helpers that expose the app's shared runtime state (the current activity, the application
 * context, the main handler and a readiness flag) through AppRuntime, plus a check of the
 * debuggable manifest flag.
 */
package ads2;

import app.android.AppRuntime;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

public class AppUtils {
    public static boolean isDebuggable(Context context) {
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public static Activity getActivity() {
        return AppRuntime.getActivity();
    }

    /**
     * Readiness here is AppRuntime's new-day flag and nothing else.
     */
    public static boolean isSdkReady() {
        return  AppRuntime.isNewDayFlag();
    }

    /**
     * The cast throws ClassCastException if AppRuntime's context is not an Application.
     */
    public static Application getContext() {
        return (Application) AppRuntime.getContext();
    }
    public static Handler getHandler() {
        return AppRuntime.getHandler();
    }

}
