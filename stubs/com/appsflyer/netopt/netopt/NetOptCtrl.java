// Stand-in for the NetOpt network-optimisation SDK (com.appsflyer.netopt, not served); called members only.
// Its network probing can't be had here: it logs the config and user id the app hands it under the tag "NetOpt".
package com.appsflyer.netopt.netopt;

import android.util.Log;

public class NetOptCtrl {
    private static final NetOptCtrl INSTANCE = new NetOptCtrl();

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    /** The app's net-opt config (JSON; "" turns net-opt off) for the user. */
    public void setNetOptConfig(String config, String userId) {
        Log.i("NetOpt", "config " + config + " user " + userId);
    }
}
