/*
 * Base for small payload types, each of which turns its fields into a JSONObject.
 */
package app.jsonitems;

import org.json.JSONObject;

public abstract class JsonItem {
    public abstract JSONObject toJSONObject();
}
