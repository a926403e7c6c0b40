/*
 * Holds the remote config and country parsed from the login reply and answers typed lookups on the
 * payload's extras. update and setConfig are the only writers; the getters read whatever the last
 * successful parse left, and return defaults, 0 or null while nothing is loaded.
 */
package app.billing.store;

import com.appsflyer.GsonProvider;

import java.util.Map;

import org.json.JSONObject;

import app.billing.config.AssetApi;
import app.billing.config.Catalog;
import app.events.EventBus;
import app.events.EventType;

/**
 * The new backend's remote config: the payload of the server's login reply (the store's product tags,
 * values by name, the net-opt values) and the country the server placed the app's address in.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private Catalog.Envelope config;
    /**
     * Empty, not null, until a reply names a region, and reset to empty when a later reply omits
     * it.
     */
    private String ipCountryCode = "";

    protected ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Catalog.Envelope getConfig() {
        return config;
    }

    public void setConfig(Catalog.Envelope config) {
        this.config = config;
    }

    /**
     * The server's login reply (an AssetApi): the config, the session's ids, and the store's consent
     * state with the user's coupons, which the purchases hear of as COUPONS_UPDATED.
     */
    public void update(String body) {
        try {
            AssetApi reply = GsonProvider.gson().fromJson(body, AssetApi.class);
            // A reply with a non-zero code or without data changes nothing: the config, the
            // country and the session all keep their earlier values.
            if (reply == null || reply.code != 0L || reply.data == null) {
                return;
            }
            // A fresh envelope holding only the payload replaces the previous config outright;
            // nothing is merged.
            Catalog.Envelope envelope = new Catalog.Envelope();
            envelope.payload = reply.data.payload;
            config = envelope;
            ipCountryCode = reply.data.region == null ? "" : reply.data.region;
            // The data object is parsed a second time, now as SessionManager.Response, so the ids
            // come from the same JSON as the config.
            String data = String.valueOf(new JSONObject(body).opt("data"));
            SessionManager.getInstance().setResponse(GsonProvider.gson().fromJson(data, SessionManager.Response.class));
            ConsentManager.getInstance().setConsentData(reply.data.couponCode);
            if (reply.data.couponUpdate != null) {
                ConsentManager.getInstance().updateConsent(reply.data.couponUpdate,
                        new JSONObject(GsonProvider.gson().toJson(reply.data.couponUpdate)));
                // Posted only when the reply has a coupon update, with null as its data.
                EventBus.getInstance().post(EventType.COUPONS_UPDATED, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getIpCountryCode() {
        return ipCountryCode;
    }

    public float getScaleFactor() {
        Catalog.Payload payload = payload();
        // 0 when no config, payload or balance is loaded.
        return payload != null && payload.balance != null ? payload.balance.amount : 0.0f;
    }

    /** The net-opt values handed to the net-opt SDK while consent is given. */
    public Map<String, Object> getExtraValues() {
        Catalog.Payload payload = payload();
        return payload == null ? null : payload.firstExtras;
    }

    public boolean getBooleanValue(String key, boolean defaultVal) {
        Object value = value(key);
        // Only a real JSON boolean counts; a string such as "true" yields defaultVal.
        return value instanceof Boolean ? (Boolean) value : defaultVal;
    }

    public boolean getEnableFunc(String key) {
        return getBooleanValue(key, false);
    }

    public float getNumberValue(String key, float defaultVal) {
        Object value = value(key);
        // Any Number is narrowed to float, so an integer 3 gives 3.0f and a large long may lose
        // precision.
        return value instanceof Number ? ((Number) value).floatValue() : defaultVal;
    }

    public String getStringValue(String key, String defaultVal) {
        Object value = value(key);
        return value instanceof String ? (String) value : defaultVal;
    }

    private Catalog.Payload payload() {
        return config == null ? null : config.payload;
    }

    private Object value(String key) {
        Catalog.Payload payload = payload();
        // null when there is no config, no extras map or no such key, which sends every getter to
        // its default.
        return payload == null || payload.extras == null ? null : payload.extras.get(key);
    }
}
