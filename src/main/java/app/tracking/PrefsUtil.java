/*
 * Wraps one app-private SharedPreferences file plus a set of JSONObject put helpers. Every
 * preference method returns the default, or does nothing, when given a null Context. Otherwise
 * getSharedPreferences opens the file on first use and reuses it, and writes go through commit, so
 * they finish before the call returns. The JSON helpers catch any exception from put and print it
 * instead of throwing.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import app.util2.XorCodec;

/**
 * Silences the lint warning about calling commit rather than apply, since every write here
 * commits.
 */
@SuppressLint("ApplySharedPref")
public class PrefsUtil {

    /**
     * Cached after the first call, so later Context arguments do not change which file is used.
     */
    private static SharedPreferences prefs;

    public static boolean isDebuggable(Context context) {
        // True when the manifest marks the app debuggable, read from the FLAG_DEBUGGABLE bit of
        // its ApplicationInfo flags.
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static float getFloat(Context context, String key, float def) {
        if (context == null) return def;
        return getSharedPreferences(context).getFloat(key, def);
    }

    public static void putFloat(Context context, String key, float value) {
        if (context == null) return;
        // commit writes to storage on the calling thread before it returns.
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * Synchronized so that concurrent first calls open the file only once. The file name is the
     * package name followed by a suffix from XorCodec.xorToString.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (prefs == null) {
            String name = context.getPackageName() + XorCodec.xorToString(new byte[]{}, "");
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static Boolean getBoolean(Context context, String key, Boolean def) {
        if (context == null) return def;
        return getSharedPreferences(context).getBoolean(key, def);
    }

    public static long getLong(Context context, String key, long def) {
        if (context == null) return def;
        // Reading through getAll and instanceof means a value stored as another type yields def,
        // rather than the ClassCastException that getLong on SharedPreferences would throw.
        Object value = getSharedPreferences(context).getAll().get(key);
        return value instanceof Long ? (Long) value : def;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) return;
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int def) {
        if (context == null) return def;
        // Unlike getLong and getString, this calls getInt directly, which throws
        // ClassCastException if the key holds another type.
        return getSharedPreferences(context).getInt(key, def);
    }

    public static void putJsonBoolean(JSONObject json, String key, boolean value) {
        try {
            // JSONObject.put throws for a null key; the exception is printed and the call returns
            // normally.
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The app's keys are hidden and may read alike here: a value kept under the key as another type reads as not set.
    public static String getString(Context context, String key, String def) {
        if (context == null) return def;
        Object value = getSharedPreferences(context).getAll().get(key);
        return value instanceof String ? (String) value : def;
    }

    public static void putJsonString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonObject(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonLong(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonInt(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putJsonDouble(JSONObject json, String key, double value) {
        // JSONObject.put throws JSONException for NaN or infinite doubles, leaving the object
        // unchanged and the trace printed.
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
