/*
 * Reads and writes typed values in one SharedPreferences file and reports package facts: the
 * version code, the debuggable flag and manifest metadata. Every get and put first resolves the
 * file through getSharedPreferences, which opens it once and caches it in a static field, so the
 * Context passed on the first call fixes the file for the rest of the process. A null Context
 * makes each getter return its default and each putter do nothing. Getters that meet a stored
 * value of another type return the default instead of throwing.
 */
package app.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import app.util2.XorCodec;

/**
 * Writes use commit(), which blocks until the value is on disk; the annotation mutes lint's
 * apply() hint.
 */
@SuppressLint("ApplySharedPref")
public class PrefsHelper {

    /**
     * Cached on first use, shared by every accessor and never reset.
     */
    private static SharedPreferences prefs;

    public static boolean isDebuggable(Context ctx) {
        // Tests the FLAG_DEBUGGABLE bit, which comes from the manifest's debuggable attribute.
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;
        try {
            // Flags 0 asks only for the basic PackageInfo; if the lookup fails, the trace is
            // printed and null is returned.
            pInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return pInfo;
    }

    public static int getVersionCode(Context context) {
        // From API 28 (P) the int versionCode field is deprecated in favour of getLongVersionCode,
        // so the newer call is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        } else {
            return Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        }
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        if (context == null)
            return defaultValue;
        SharedPreferences sp = getSharedPreferences(context);
        try {
            return sp.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            // hidden keys read as "" here, so values of several types can meet under one key
            return defaultValue;
        }
    }

    public static void putFloat(Context context, String key, float value) {
        if (context == null)
            return;
        // commit() blocks until written, and its boolean result is dropped.
        getSharedPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null)
            return;
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (context == null)
            return;
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null)
            return;
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * synchronized makes the null check and the assignment atomic, so concurrent first calls cache
     * a single instance.
     */
    private static synchronized SharedPreferences getSharedPreferences(Context context) {
        if (prefs == null) {
            // The file name is the package name plus a suffix from XorCodec, opened MODE_PRIVATE
            // so only this app can read it.
            prefs = context.getSharedPreferences(context.getPackageName() + XorCodec.
                    xorToString(new byte[]
                            {}, ""), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getMetaData(Context context, String key) {
        try {
            // Any exception, including a missing package or metaData bundle, falls through to the
            // empty-string return; a key absent from existing metadata returns null from
            // Bundle.getString.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        if (context == null)
            return defaultValue;
        SharedPreferences sp = getSharedPreferences(context);
        try {
            // defaultValue is unboxed for getBoolean, so it must be non-null; the result is boxed
            // again.
            return sp.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            // hidden keys read as "" here, so values of several types can meet under one key
            return defaultValue;
        }
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (context == null)
            return defaultValue;
        SharedPreferences sp = getSharedPreferences(context);
        try {
            return sp.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            // hidden keys read as "" here, so values of several types can meet under one key
            return defaultValue;
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null)
            return;
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null)
            return defaultValue;
        SharedPreferences sp = getSharedPreferences(context);
        try {
            return sp.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            // hidden keys read as "" here, so values of several types can meet under one key
            return defaultValue;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null)
            return defaultValue;
        SharedPreferences sp = getSharedPreferences(context);
        try {
            return sp.getString(key, defaultValue);
        } catch (ClassCastException e) {
            // hidden keys read as "" here, so values of several types can meet under one key
            return defaultValue;
        }
    }

}
