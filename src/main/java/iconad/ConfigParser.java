/*
 * Starts optional ad networks from a map of app extras, then forwards the game's icon-ad,
 * interactive and order calls to the AdBridge singleton. parse runs with the Application and
 * starts only the networks whose main key is present. init runs with the Activity and hands it to
 * the same singletons, calling AdBridge last. The remaining static methods keep no state: each is
 * a one-line pass-through, so argument handling and return values are AdBridge's.
 */
package iconad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import java.util.Map;

import R.RewardAdManager;
import ads3.BdAdManager;
import ads4.AdBridge;
import app.rewardedvideo.RewardedVideoManager;
import events.AdListener;
import spin.bridge.SpinManager;

/**
 * The icon, interactive and rewarded networks behind the ads4 waterfalls: started with their keys from
 * the app's extras (a network without its key is not started), the icon and H5 ads' config (ICON_CONFIG),
 * and the icon ad calls of the game.
 */
public class ConfigParser {
    /**
     * Keys looked up in the extras map. A group is used only when its checked key (ADFLY_APP_KEY,
     * ICON_CONFIG, BD_APP_ID, OKSPIN_APP_KEY, RX_APP_ID) is non-empty.
     */
    public static final String ADFLY_APP_KEY = "ADFLY_APP_KEY";
    public static final String ADFLY_APP_SECRET = "ADFLY_APP_SECRET";
    public static final String ADFLY_PLACEMENT_ID = "ADFLY_PLACEMENT_ID";
    public static final String ICON_CONFIG = "ICON_CONFIG";
    public static final String BD_APP_ID = "BD_APP_ID";
    public static final String BD_INTERACTION_POS_ID = "BD_INTERACTION_POS_ID";
    public static final String BD_REWARD_POS_ID = "BD_REWARD_POS_ID";
    public static final String OKSPIN_APP_KEY = "OKSPIN_APP_KEY";
    public static final String OKSPIN_PLACEMENT = "OKSPIN_PLACEMENT";
    public static final String RX_APP_ID = "RX_APP_ID";
    public static final String RX_UNIT_ID = "RX_UNIT_ID";

    /**
     * Each block tests one key with TextUtils.isEmpty, which is true for a missing entry (null)
     * and for an empty value, so either one skips that network. The companion values (secret,
     * placement, position ids, unit id) are not checked and are passed on even when null. The
     * extras map itself must not be null.
     */
    public static void parse(Application application, Map<String, String> extras, boolean debug) {
        if (!TextUtils.isEmpty(extras.get(ADFLY_APP_KEY))) {
            RewardedVideoManager.getInstance().initialize(application, extras.get(ADFLY_APP_KEY),
                    extras.get(ADFLY_APP_SECRET), extras.get(ADFLY_PLACEMENT_ID));
        }
        if (!TextUtils.isEmpty(extras.get(ICON_CONFIG))) {
            // The raw ICON_CONFIG text is handed over unparsed; its format is left to
            // AdManager.parseConfig.
            com.appsflyer.ad.newbyear.icon.AdManager.getInstance().parseConfig(extras.get(ICON_CONFIG));
        }
        if (!TextUtils.isEmpty(extras.get(BD_APP_ID))) {
            // The setters return the manager so the calls can chain. Both position ids are set
            // before initialize receives the app id.
            BdAdManager.getInstance().setInteractionPosId(extras.get(BD_INTERACTION_POS_ID))
                    .setRewardPosId(extras.get(BD_REWARD_POS_ID)).initialize(application, extras.get(BD_APP_ID));
        }
        if (!TextUtils.isEmpty(extras.get(OKSPIN_APP_KEY))) {
            // Same order: the placement is set before init is given the key.
            SpinManager.getInstance().setPlacement(extras.get(OKSPIN_PLACEMENT)).init(application, extras.get(OKSPIN_APP_KEY));
        }
        if (!TextUtils.isEmpty(extras.get(RX_APP_ID))) {
            RewardAdManager.getInstance().init(application, extras.get(RX_APP_ID), extras.get(RX_UNIT_ID));
        }
    }

    /**
     * Calls init on each manager whether or not parse started it; nothing here reads the extras.
     */
    public static void init(Activity activity) {
        RewardedVideoManager.getInstance().init(activity);
        BdAdManager.getInstance().init(activity);
        SpinManager.getInstance().init(activity);
        AdBridge.getInstance().init();
    }

    /** Pays out a GSpace order. */
    public static void showAppOpenAd(String orderId) {
        AdBridge.getInstance().consumeOrder(orderId);
    }

    public static void addAdListener(AdListener listener) {
        AdBridge.getInstance().setListener(listener);
    }

    /**
     * Position and size are forwarded unchanged. Only the adFly variant carries the clickable
     * flag.
     */
    public static void adFlyShowIconAd(String adUnitId, int x, int y, int width, int height, boolean clickable) {
        AdBridge.getInstance().adFlyShowIconAd(adUnitId, x, y, width, height, clickable);
    }

    public static void adFlyHideIconAd(String adUnitId) {
        AdBridge.getInstance().adFlyHideIconAd(adUnitId);
    }

    public static void cashCatShowIconAd(String adUnitId, int x, int y, int width, int height) {
        AdBridge.getInstance().cashCatShowIconAd(adUnitId, x, y, width, height);
    }

    public static void cashCatHideIconAd(String adUnitId) {
        AdBridge.getInstance().cashCatHideIconAd(adUnitId);
    }

    public static void flatAdsShowIconAd(String adUnitId, int x, int y, int width, int height) {
        AdBridge.getInstance().flatAdsShowIconAd(adUnitId, x, y, width, height);
    }

    public static void flatAdsHideIconAd(String adUnitId) {
        AdBridge.getInstance().flatAdsHideIconAd(adUnitId);
    }

    public static void okSpinShowIconAd(String placement, int x, int y, int width, int height) {
        AdBridge.getInstance().okSpinShowIconAd(placement, x, y, width, height);
    }

    public static void okSpinHideIconAd(String placement) {
        AdBridge.getInstance().okSpinHideIconAd(placement);
    }

    public static void okSpinLoadIconAd(String placement) {
        AdBridge.getInstance().okSpinLoadIconAd(placement);
    }

    public static void okSpinOpenInteractive(String placement) {
        AdBridge.getInstance().okSpinOpenInteractive(placement);
    }

    /**
     * Both readiness checks return AdBridge's answer directly; nothing is cached here.
     */
    public static boolean okSpinIsIconReady(String placement) {
        return AdBridge.getInstance().okSpinIsIconReady(placement);
    }

    public static boolean okSpinIsInteractiveReady(String placement) {
        return AdBridge.getInstance().okSpinIsInteractiveReady(placement);
    }
}
