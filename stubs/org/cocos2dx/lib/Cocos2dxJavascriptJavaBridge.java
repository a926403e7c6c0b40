// Stand-in for the Cocos2d-x engine's Java-to-script bridge (the engine can't be had here):
// it hands each script to the stand-in engine, which logs it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
        return 0;
    }
}
