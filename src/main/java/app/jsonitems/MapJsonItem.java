/*
 * Serializes a name plus an optional map, which is copied key by key into a nested JSONObject.
 */
package app.jsonitems;

import static app.util2.XorCodec.xorToString;

import java.util.Map;

import org.json.JSONObject;

public class MapJsonItem extends JsonItem {
    String name;
    Map<String, Object> params = null;

    public MapJsonItem(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(xorToString(new byte[]{},""), name);
            if (params != null) {
                JSONObject paramsObject = new JSONObject();
                // Each entry has its own try, so a value that JSONObject rejects is skipped while
                // the other entries are kept. A null map leaves out the nested key altogether.
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    try {
                        paramsObject.put(entry.getKey(), entry.getValue());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                object.put(xorToString(new byte[]{},""), paramsObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }
}
