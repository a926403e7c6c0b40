// Stand-in for the Cocos2d-x engine's Java-to-script bridge (the engine can't be had here):
// it logs each script handed to the engine and keeps it in SENT, in order.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> SENT = new ArrayList<>();

    public static int evalString(String script) {
        // The script is never run here, unlike Cocos2d-x, which evaluates it in its JavaScript
        // engine.
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
        SENT.add(script);
        return 0;
    }
}
