// Stand-in for the Pomelo client library (not served): a message's JSON body.
package protocol.message;

import org.json.JSONObject;

public class MessagePayload {
    private final JSONObject body;

    public MessagePayload(JSONObject body) {
        this.body = body;
    }

    public JSONObject getBody() {
        return body;
    }
}
