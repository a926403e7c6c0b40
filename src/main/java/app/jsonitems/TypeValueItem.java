/*
 * Serializes a type and a string value as a JSONObject with two keys. Errors are printed, and the
 * partial object is still returned.
 */
package app.jsonitems;

import static app.util2.XorCodec.xorToString;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeValueItem extends JsonItem {

    public TypeValueItem(String type, String value) {
        this.type = type;
        this.value = value;
    }

    String type;
    String value;
    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(xorToString(new byte[]{},""), this.type);
            object.put(xorToString(new byte[]{},""), this.value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
