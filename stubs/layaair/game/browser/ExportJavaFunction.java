// Stand-in for the LayaAir engine's Java-to-script reply (the engine can't be had here):
// it logs each value handed back to the script and keeps it in SENT, in order, as "method: value".
package layaair.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    public static final List<String> SENT = new ArrayList<>();

    public static void CallBackToJS(Object callback, String method, boolean value) {
        send(method, String.valueOf(value));
    }

    public static void CallBackToJS(Object callback, String method, String value) {
        send(method, value);
    }

    public static void CallBackToJS(Object callback, String method, long value) {
        send(method, String.valueOf(value));
    }

    private static void send(String method, String value) {
        // No script receives the value here, unlike LayaAir, which passes it back to the script
        // that made the call.
        Log.i("ExportJavaFunction", "CallBackToJS " + method + ": " + value);
        SENT.add(method + ": " + value);
    }
}
