// Stand-in for the Cocos Creator engine's Java-to-script bridge (the engine can't be had here):
// it logs each script handed to the engine and keeps it in SENT, in order.
package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CocosJavascriptJavaBridge {
    public static final List<String> SENT = new ArrayList<>();

    public static void evalString(String script) {
        Log.i("CocosJavascriptJavaBridge", "evalString: " + script);
        SENT.add(script);
    }
}
