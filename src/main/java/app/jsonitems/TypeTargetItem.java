package app.jsonitems;

import static app.util2.XorCodec.xorToString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes a type and a target string as a JSONObject with two keys; put leaves out any field
 * that is null.
 */
public class TypeTargetItem extends JsonItem {

    String type;
    String target;
    public TypeTargetItem(String type, String target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(xorToString(new byte[]{},""), this.type);
            object.put(xorToString(new byte[]{},""), this.target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
