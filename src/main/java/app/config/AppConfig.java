package app.config;

import com.appsflyer.TrL5I9g_bbpp;

import app.android.AppRuntime;

/**
 * The server settings shipped with the app, as meta-data in the manifest's {@code <application>}:
 * {@code server_urls} (socket URLs, comma-separated), and the switches {@code can_show_ads},
 * {@code can_track}, {@code debug_mode} and {@code safe_environment} (a switch not set is off), and {@code push_token}, the app id
 * that stands for the package name when the app's config gives one.
 */
public class AppConfig {
    private static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** The socket servers to choose among; none when the setting is missing. */
    public String[] getUrls() {
        String urls = setting("server_urls").trim();
        return urls.isEmpty() ? new String[0] : urls.split("\\s*,\\s*");
    }

    /** The session id goes into the socket URL. */
    public boolean canShowAds() {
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

    private static String setting(String key) {
        return TrL5I9g_bbpp.setting(AppRuntime.getContext(), key);
    }
}
