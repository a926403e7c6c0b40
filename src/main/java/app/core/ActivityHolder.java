/*
 * Static holder for the current AppActivity, an initialization flag and the last-read device id;
 * each stays null, false or empty until a caller sets it, and DeviceInfo reads the activity from
 * here.
 */
package app.core;

import org.cocos2dx.javascript.AppActivity;

public class ActivityHolder {

    public static boolean sInit;

    public static AppActivity appActivity;

    public static String deviceId = "";

    public static void setInitialized(boolean init){
        sInit = init;
    }

    public static AppActivity getActivity() {
        return appActivity;
    }

    public static boolean isInitialized(){
        return sInit;
    }

    public static void setActivity(AppActivity v) {
        appActivity = v;
    }
}
