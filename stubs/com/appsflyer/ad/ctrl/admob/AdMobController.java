// Stand-in for the AdMob mediation controller SDK (com.appsflyer.ad.ctrl.admob, not served); called members only.
// AdMob can't be reached here: its start is logged and nothing is loaded.
package com.appsflyer.ad.ctrl.admob;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class AdMobController {
    private static final AdMobController INSTANCE = new AdMobController();

    public static AdMobController getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Map<String, String> extras) {
        Log.i("AdMobCtrl", "start with " + (extras == null ? 0 : extras.size()) + " extras");
    }
}
