// Stand-in for the NetOpt network-optimisation SDK (com.appsflyer.netopt, not served); called members only.
// Its network probing can't be had here: it keeps the listener and never turns net-opt on by itself;
// it logs the config and user id the app hands it under the tag "NetOpt".
package com.appsflyer.netopt.netopt;

import android.util.Log;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

public class NetOptCtrl {
    private static final NetOptCtrl INSTANCE = new NetOptCtrl();

    private NetOptListener listener;

    public static NetOptCtrl getInstance() {
        return INSTANCE;
    }

    public void setNetOptListener(NetOptListener listener) {
        this.listener = listener;
    }

    /** The app's net-opt config (JSON; "" turns net-opt off) for the user. */
    public void setNetOptConfig(String config, String userId) {
        Log.i("NetOpt", "config " + config + " user " + userId);
    }
}
