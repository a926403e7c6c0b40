// Stand-in for the GoldSource engine (com.ironsource.gold, not served); called members only.
// The engine can't be had: it keeps its settings and logs its start.
package com.ironsource.gold;

import android.util.Log;

import com.ironsource.conf.DebugSettings;

public class GoldSourceVersionF {
    private static final GoldSourceVersionF INSTANCE = new GoldSourceVersionF();

    private DebugSettings settings;

    public static GoldSourceVersionF getInstance() {
        return INSTANCE;
    }

    public GoldSourceVersionF setDebugSettings(DebugSettings settings) {
        this.settings = settings;
        return this;
    }

    public void initialize(String key, String prefix) {
        Log.i("GoldSource", "start " + key + " " + prefix);
    }
}
