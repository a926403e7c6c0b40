/*
 * Singleton that holds the status set at init and reads the activity from AppRuntime at each call.
 */
package ads.bridge;

import android.app.Activity;

import app.android.AppRuntime;

/** The script's SDK state: ready flag and the status (code, channel) handed in at init. */
public class AdLifecycleManager {
    private static final AdLifecycleManager INSTANCE = new AdLifecycleManager();

    /**
     * Public and never written here.
     */
    public boolean sdkReady;

    private int statusCode;

    /**
     * Empty until setStatus runs, so getStatusMessage does not return null before then.
     */
    private String statusMessage = "";

    public static AdLifecycleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the code and message are kept; extra is ignored.
     */
    public void setStatus(int code, String message, String extra) {
        statusCode = code;
        statusMessage = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Activity getActivity() {
        return AppRuntime.getActivity();
    }
}
