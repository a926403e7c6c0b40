/*
 * Wraps a name and an optional JSONObject payload into one object, with the payload nested under
 * its own key.
 */
package app.jsonitems;

import static app.util2.XorCodec.xorToString;

import org.json.JSONObject;

public class NestedJsonItem extends JsonItem {
    String name;
    JSONObject payload = null;
    public NestedJsonItem(String name, JSONObject payload) {
        this.name = name;
        this.payload = payload;
    }
    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(xorToString(new byte[]{},""), name);
            // A null payload leaves the key out instead of writing an empty object.
            if (payload != null) {
                object.put(xorToString(new byte[]{},""), payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
