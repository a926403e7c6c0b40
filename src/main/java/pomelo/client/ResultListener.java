/*
 * Callback that receives the client and a JSON reply. ReadyListener implements it.
 */
package pomelo.client;

import org.json.JSONObject;

public interface ResultListener {
    void onResult(PomeloClient client, JSONObject reply);
}
