/*
 * Pairs a name with a string value in a JSONObject with two keys. When either field is null, put
 * removes that key, so the object can come back with fewer keys.
 */
package app.jsonitems;

import static app.util2.XorCodec.xorToString;

import org.json.JSONException;
import org.json.JSONObject;

public class NameValuePair extends JsonItem {

    String name;
    String value;
    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(xorToString(new byte[]{},""), this.name);
            object.put(xorToString(new byte[]{},""), this.value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
