/*
 * Always returns null, so callers of toJSONObject must handle null.
 */
package app.jsonitems;

import org.json.JSONObject;

public class EmptyJsonItem extends JsonItem{

    @Override
    public JSONObject toJSONObject() {
        return null;
    }
}
