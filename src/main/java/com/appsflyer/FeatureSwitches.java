/*
 * Reads switches and the app prefix from the application's manifest meta-data on every call;
 * nothing is cached, so each check asks PackageManager again. Switch values go through
 * Boolean.parseBoolean, so only the text true, in any letter case, turns a switch on. An absent
 * key, a failed lookup or any other value reads as off.
 */
package com.appsflyer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.android.AppRuntime;

/**
 * The app's feature switches and name prefix, read from the manifest's meta-data
 * (e.g. {@code <meta-data android:name="new_backend" android:value="true"/>}); a switch that is not set is off.
 */
public class FeatureSwitches {

    /** Ad configs and icon ads. */
    public static boolean adsEnabled() {
        return isOn(AppRuntime.getContext(), "ads_enabled");
    }

    /** The net-opt SDK: its config and listener. */
    public static boolean netOptEnabled() {
        return isOn(AppRuntime.getContext(), "net_opt_enabled");
    }

    /** The GoldSource SDK's start. */
    public static boolean goldSourceEnabled() {
        return isOn(AppRuntime.getContext(), "gold_source_enabled");
    }

    /** The new backend (billing2, store config) instead of the legacy one. */
    public static boolean newBackendEnabled() {
        return isOn(AppRuntime.getContext(), "new_backend");
    }

    /** Analytics events. */
    public static boolean analyticsEnabled() {
        return isOn(AppRuntime.getContext(), "analytics_enabled");
    }

    /** The app id comes from the app config instead of the package name. */
    public static boolean configAppIdEnabled(Context context) {
        return isOn(context, "config_app_id");
    }

    /** The app's name prefix for SDK starts, server paths and event names; "" when not set. */
    public static String appPrefix() {
        return setting(AppRuntime.getContext(), "app_prefix");
    }

    private static boolean isOn(Context context, String key) {
        // Example: "true" or "TRUE" gives true, while "", "1" or "yes" all give false.
        return Boolean.parseBoolean(setting(context, key));
    }

    public static String setting(Context context, String key) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = data == null ? null : data.get(key);
            // A boolean meta-data entry comes back as a Boolean, and String.valueOf turns it into
            // "true" or "false"; a missing key or missing bundle becomes the empty string.
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
