/*
 * Holds an event name and value and serializes them into a JSON object under two decoded keys. A
 * JSONException is ignored, and the fields put before it stay in the output.
 */
package app.payload;

import app.util2.XorCodec;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload {
    public String eventName;
    public String eventValue;

    public String toJson(){
        final JSONObject jObject = new JSONObject();
        try {
            // A null field leaves its key out, because Android's JSONObject.put with a null value
            // removes the mapping.
            jObject.put(XorCodec.xorToString(new byte[] {}, ""), eventName);
            jObject.put(XorCodec.xorToString(new byte[] {}, ""), eventValue);
        } catch (JSONException e) {}
        return jObject.toString();
    };
}
