// Stand-in for the NetOpt network-optimisation SDK (com.appsflyer.netopt, not served); called members only.
package com.appsflyer.netopt.netopt.listener;

public interface NetOptListener {
    /** Net-opt turned on (true) or off (false). */
    void E(boolean enabled);
}
