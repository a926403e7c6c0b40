/*
 * Serializes a name and an integer count as a JSONObject with two keys.
 */
package app.jsonitems;

import static app.util2.XorCodec.xorToString;

import org.json.JSONException;
import org.json.JSONObject;

public class CountJsonItem extends JsonItem {

    String name;
    int count;
    public CountJsonItem(String name, int count) {
        this.name = name;
        this.count = count;
    }

    /**
     * A JSONException is printed, and the object built so far is still returned, never null.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(xorToString(new byte[]{},""), name);
            object.put(xorToString(new byte[]{},""), count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
