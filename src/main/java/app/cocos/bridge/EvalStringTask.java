/*
 * Runnable that evaluates a finished script through the Cocos JavaScript bridge. CocosJsBridge
 * schedules it on the game thread, where run makes the call.
 */
package app.cocos.bridge;

import com.cocos.lib.CocosJavascriptJavaBridge;

class EvalStringTask implements Runnable
{
    final CocosJsBridge bridge;
    final String script;
    
    EvalStringTask(CocosJsBridge bridge, String script)
    {
        super();
        this.bridge = bridge;
        this.script = script;
    }
    
    @Override
    public void run()
    {
        CocosJavascriptJavaBridge.evalString(this.script);
    }
}
