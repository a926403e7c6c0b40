/*
 * Static forwarders that hand each JSONArray unchanged to one singleton: interstitials and
 * rewarded go to their managers' loadConfig, banners to AdBridge.parseConfig. No parsing happens
 * here.
 */
package config;

import org.json.JSONArray;

import ads4.AdBridge;
import ads4.InterstitialManager;
import ads4.RewardedVideoManager;

/** The capped ("quota") parts of the ad configs: each goes to its ads4 waterfall. */
public class ConfigParser {
    public static void parseInterstitials(JSONArray configs) {
        InterstitialManager.getInstance().loadConfig(configs);
    }

    public static void parseBanners(JSONArray configs) {
        AdBridge.getInstance().parseConfig(configs);
    }

    public static void parseRewarded(JSONArray configs) {
        RewardedVideoManager.getInstance().loadConfig(configs);
    }
}
