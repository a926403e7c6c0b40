package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static boolean getBoolean(JSONObject jSONObject, String string, boolean bl) {
        try {
            if (jSONObject.has(string)) {
                return jSONObject.getBoolean(string);
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        return bl;
    }

    public static double getDouble(JSONObject jSONObject, String string, double d) {
        try {
            if (jSONObject.has(string)) {
                return jSONObject.getDouble(string);
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        return d;
    }

    public static int getInt(JSONObject jSONObject, String string, int n) {
        try {
            if (jSONObject.has(string)) {
                return jSONObject.getInt(string);
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        return n;
    }

    public static JSONArray getJSONArray(JSONObject jSONObject, String string, JSONArray jSONArray) {
        try {
            if (jSONObject.has(string)) {
                return jSONObject.getJSONArray(string);
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        return jSONArray;
    }

    public static JSONObject getJSONObject(JSONObject jSONObject, String string, JSONObject jSONObject2) {
        try {
            if (jSONObject.has(string)) {
                return jSONObject.getJSONObject(string);
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        return jSONObject2;
    }

    public static long getLong(JSONObject jSONObject, String string, long l) {
        try {
            if (jSONObject.has(string)) {
                return jSONObject.getLong(string);
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        return l;
    }

    public static String getString(JSONObject jSONObject, String string, String string2) {
        try {
            if (jSONObject.has(string)) {
                return jSONObject.getString(string);
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
        return string2;
    }
}
