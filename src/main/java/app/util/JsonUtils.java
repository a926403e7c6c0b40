/*
 * Typed getters for org.json objects that return the stored value when the key is present and
 * convertible, and the caller's default otherwise. Each one checks has() and then calls the typed
 * getter inside a catch-all block. A missing key, an unconvertible value or a null JSONObject
 * therefore all yield the default, and no exception reaches the caller.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        try {
            if (json.has(key)) {
                // org.json also accepts the strings "true" and "false" here, so {"a":"true"}
                // yields true, while {"a":1} throws and falls back to the default.
                return json.getBoolean(key);
            }
        }
        catch (Exception ignored) {
        }
        return defaultValue;
    }

    public static double getDouble(JSONObject json, String key, double defaultValue) {
        try {
            if (json.has(key)) {
                return json.getDouble(key);
            }
        }
        catch (Exception ignored) {
        }
        return defaultValue;
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        try {
            if (json.has(key)) {
                // Numbers and numeric strings are coerced, so 3.7 gives 3 and "12" gives 12, while
                // "abc" throws and yields the default.
                return json.getInt(key);
            }
        }
        catch (Exception ignored) {
        }
        return defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        try {
            if (json.has(key)) {
                return json.getJSONArray(key);
            }
        }
        catch (Exception ignored) {
        }
        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        try {
            if (json.has(key)) {
                return json.getJSONObject(key);
            }
        }
        catch (Exception ignored) {
        }
        return defaultValue;
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        try {
            if (json.has(key)) {
                return json.getLong(key);
            }
        }
        catch (Exception ignored) {
        }
        return defaultValue;
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        try {
            if (json.has(key)) {
                // Non-string values are converted to text, so a stored number 5 comes back as "5".
                return json.getString(key);
            }
        }
        catch (Exception ignored) {
        }
        return defaultValue;
    }
}
