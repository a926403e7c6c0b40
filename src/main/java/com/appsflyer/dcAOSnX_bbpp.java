package com.appsflyer;

import android.app.Activity;

/**
 * The app's ad-mediation side, as the SDK facade reaches it on the activity's pause and resume.
 * No ad SDK is started in this part of the app, so there is nothing to pause or resume yet.
 */
public class dcAOSnX_bbpp {

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
