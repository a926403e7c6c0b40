/*
 * Reads its values on every call from the manifest meta-data through FeatureSwitches.setting and
 * caches nothing, so each getter reflects the installed manifest. Switches are parsed as booleans,
 * the URL list is split on commas, and getExtras reads the whole meta-data bundle directly.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.appsflyer.FeatureSwitches;

import java.util.HashMap;
import java.util.Map;

import app.android.AppRuntime;

/**
 * The server settings shipped with the app, as meta-data in the manifest's {@code <application>}:
 * {@code server_urls} (socket URLs, comma-separated), and the switches {@code can_show_ads},
 * {@code can_track}, {@code debug_mode} and {@code safe_environment} (a switch not set is off), and {@code push_token}, the app id
 * that stands for the package name when the app's config gives one.
 */
public class AppConfig {
    private static AppConfig instance;

    /**
     * Created lazily; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** The socket servers to choose among; none when the setting is missing. */
    public String[] getUrls() {
        // An unset key comes back empty, so trimming gives a zero-length array. For example, "
        // a.com , b.com " becomes ["a.com", "b.com"], because the regex also removes the spaces
        // around each comma.
        String urls = setting("server_urls").trim();
        return urls.isEmpty() ? new String[0] : urls.split("\\s*,\\s*");
    }

    /** The session id goes into the socket URL. */
    public boolean canShowAds() {
        // Boolean.parseBoolean is true only for "true" in any case; "1", "yes" or a missing value
        // all read as off.
        return Boolean.parseBoolean(setting("can_show_ads"));
    }

    /** The socket URL asks for tracking. */
    public boolean canTrack() {
        return Boolean.parseBoolean(setting("can_track"));
    }

    /** A lost session stops the event uploads. */
    public boolean isDebugMode() {
        return Boolean.parseBoolean(setting("debug_mode"));
    }

    /** The store's consent may follow the stored attribution ({@code safe_environment}). */
    public boolean isSafeEnvironment() {
        return Boolean.parseBoolean(setting("safe_environment"));
    }

    /** The app id from the app's config ({@code push_token}); "" when not set. */
    public String getPushToken() {
        return setting("push_token");
    }

    /** All the meta-data as text (ad units, network keys), read by the ads; null when unreadable. */
    public Map<String, String> getExtras() {
        try {
            Context context = AppRuntime.getContext();
            // Read straight from PackageManager, not through setting, so every key is seen.
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Map<String, String> extras = new HashMap<>();
            // metaData is null when the manifest has none; the map is then empty rather than null.
            if (data != null) {
                for (String key : data.keySet()) {
                    // Values of any type become text, so an integer 5 is stored as "5" and a
                    // boolean as "true".
                    extras.put(key, String.valueOf(data.get(key)));
                }
            }
            return extras;
        } catch (Exception e) {
            return null;
        }
    }

    private static String setting(String key) {
        return FeatureSwitches.setting(AppRuntime.getContext(), key);
    }
}
