package app.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;

import java.util.TimeZone;

public class AppRuntime {

    private static Context context = null;

    private static Activity activity = null;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static final String LAST_LAUNCH_DAY = "app_runtime_last_launch_day";

    private static long startTime = SystemClock.elapsedRealtime();

    private static boolean firstLaunch;

    private static boolean newDay;

    /** True while the game's Activity is resumed. */
    public static boolean foreground;

    /**
     * Marks the app's start: the time that getElapsedTime counts from, and this launch's
     * first-launch and new-day flags, from the local day of the last launch kept in the prefs.
     */
    public static void start(Context context) {
        init(context);
        startTime = SystemClock.elapsedRealtime();
        long now = System.currentTimeMillis();
        long today = (now + TimeZone.getDefault().getOffset(now)) / DateUtils.DAY_IN_MILLIS;
        long lastDay = PrefsHelper.getLong(context, LAST_LAUNCH_DAY, -1L);
        firstLaunch = lastDay == -1L;
        newDay = lastDay != today;
        PrefsHelper.putLong(context, LAST_LAUNCH_DAY, today);
    }

    /** Milliseconds since the app started. */
    public static long getElapsedTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    /** True on the first launch of a local day. */
    public static boolean isNewDayFlag() {
        return newDay;
    }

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
