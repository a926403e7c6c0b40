package ads2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.appsflyer.AppState;

import va.AppInfo;

public class AppUtils {
    public static boolean isDebuggable(Context context) {
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public static Activity getActivity() {
        return AppState.getCurrentActivity();
    }

    public static boolean isSdkReady() {
        return  AppState.isNewDayFlag();
    }

    public static Application getContext() {
        return AppState.getContext();
    }
    public static Handler getHandler() {
        return AppState.getHandler();
    }

    public static AppInfo getSdkSettings() {
        return AppState.getAppInstance();
    }

}
