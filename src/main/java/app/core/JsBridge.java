/*
 * Hands a script string to the Cocos2d-x bridge, which evaluates it in its JavaScript engine.
 */
package app.core;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsBridge {

    public static void send(final String script) {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }

}
