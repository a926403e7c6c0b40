// Stand-in for the NetOpt network-optimisation SDK (com.appsflyer.netopt, not served); called members only.
// Its network probing can't be had here: it keeps the listener and never turns net-opt on by itself.
package com.appsflyer.netopt.netopt;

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
}
