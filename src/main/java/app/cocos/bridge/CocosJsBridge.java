/*
 * Does the same job as Cocos2dxJsBridge for the Cocos engine's com.cocos.lib runtime. trackEvent
 * waits for AdLifecycleManager's ready flag, then wraps the action and the escaped value between
 * decoded fragments. It queues the result as an EvalStringTask on the game thread. There is no
 * channel lookup: the script always starts with the same decoded prefix.
 */
package app.cocos.bridge;

import android.util.Log;

import ads.bridge.AdLifecycleManager;
import ads.bridge.BaseAdCallback;

import app.util2.XorCodec;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;

public class CocosJsBridge extends BaseAdCallback
{
    private final String defaultAppId;
    
    public CocosJsBridge() {
        super();
        this.defaultAppId = XorCodec.xorToString(new byte[0], "");
    }
    
    @Override
    protected boolean trackEvent(String action, String value) {
        if (!AdLifecycleManager.getInstance().sdkReady) {
            Log.e(XorCodec.xorToString(new byte[0], ""), XorCodec.xorToString(new byte[0], ""));
            return false;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(XorCodec.xorToString(new byte[0], ""));
        sb.append(action);
        sb.append(XorCodec.xorToString(new byte[0], ""));
        sb.append(escapeJsString(value));
        sb.append(XorCodec.xorToString(new byte[0], ""));
        final String string = sb.toString();
        // Requires a CocosActivity; otherwise nothing runs and false is returned. True only means
        // the task was queued through CocosHelper.runOnGameThread.
        if (AdLifecycleManager.getInstance().getActivity() instanceof CocosActivity) {
            CocosHelper.runOnGameThread(new EvalStringTask(this, string));
            return true;
        }
        return false;
    }
    
    private static String escapeJsString(String value) {
        final String s = String.valueOf(value);
        final StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '`': out.append("\\`"); break;
                case '$': out.append("\\$"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }
}
