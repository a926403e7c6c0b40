/*
 * Runnable that evaluates a finished script string through the Cocos2d-x JavaScript bridge.
 * Cocos2dxJsBridge posts it to the GL thread, so the evaluation happens there.
 */
package app.cocos.bridge;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

class Cocos2dxEvalTask implements Runnable
{
    final Cocos2dxJsBridge bridge;
    final String script;
    
    Cocos2dxEvalTask(Cocos2dxJsBridge bridge, String script)
    {
        super();
        this.bridge = bridge;
        this.script = script;
    }
    
    @Override
    public void run()
    {
        Cocos2dxJavascriptJavaBridge.evalString(this.script);
    }
}
