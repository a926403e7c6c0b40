/*
 * A single shared entry point for the program's ad calls. init sets up mediation, network setup
 * and an optional gold-source component. The other methods forward to ads.AdManager, to
 * ConfigParser, or to the newbyear icon AdManager. Calls routed through ConfigParser are skipped,
 * or answer false, when FeatureSwitches.adsEnabled() is off; calls to the other two targets ignore
 * that switch. Several public names differ from the delegate they reach, so read the delegate call
 * rather than the method name when changing behaviour.
 */
package ads2;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.FeatureSwitches;
import com.appsflyer.ad.ctrl.admob.AdMobController;
import com.appsflyer.MaxMediation;
import com.appsflyer.netopt.netopt.NetOptCtrl;
import com.ironsource.conf.DebugSettings;
import com.ironsource.gold.GoldSourceVersionF;

import callbacks.AdCallback;
import events.AdListener;
import ads.AdWaterfall;
import ads.RetentionTracker;
import app.util.Logger;
import app.util2.XorCodec;
import app.config.AppConfig;
import iconad.ConfigParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AdManager {

    /**
     * Built eagerly at class load; with the private constructor this is the only instance.
     */
    private static final AdManager INSTANCE = new AdManager();
    private static String TAG = "";

    static {
        // Computed once when the class loads and used as the tag for every Log call in this class.
        TAG = XorCodec.xorToString(new byte[]{}, "");
    }


    private boolean initialized = false;

    /**
     * Order matters: the retention tracker and waterfall are initialised before ConfigParser
     * parses the extras. ConfigParser only parses when ads are enabled, and it receives the
     * logger's debug flag.
     */
    private void initNetworks(Application application, Map<String, String> extras) {
        RetentionTracker.getInstance().init();
        AdWaterfall.getInstance().init();

        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.parse(application, extras, Logger.isDebugEnabled());
        }

        // The AdMob controller is started only when the provider reported by MaxMediation equals
        // this decoded constant; any other provider only produces a log line.
        if (TextUtils.equals(MaxMediation.getMediationProvider(), XorCodec.xorToString(new byte[]{}, ""))) {
            Log.d(TAG, XorCodec.xorToString(new byte[]{},
                    ""));
            AdMobController.getInstance().init(application, extras);
        } else {
            Log.d(TAG, XorCodec.xorToString(new byte[]{},
                    ""));
        }
    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Pure pass-through to ConfigParser behind the ads switch; the coordinates and size are
     * forwarded unchanged.
     */
    public void adFlyShowIconAd(String adUnitId, int x, int y, int width, int height, boolean clickable) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.adFlyShowIconAd(adUnitId, x, y, width, height, clickable);
        }
    }

    public void adFlyHideIconAd(String adPlacement) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.adFlyHideIconAd(adPlacement);
        }
    }

    public void cashCatShowIconAd(String adUnitId, int x, int y, int width, int height) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.cashCatShowIconAd(adUnitId, x, y, width, height);
        }
    }

    public void cashCatHideIconAd(String adUnitId) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.cashCatHideIconAd(adUnitId);
        }
    }

    public void flatAdsShowIconAd(String adUnitId, int x, int y, int width, int height) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.flatAdsShowIconAd(adUnitId, x, y, width, height);
        }
    }

    public void flatAdsHideIconAd(String adUnitId) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.flatAdsHideIconAd(adUnitId);
        }
    }

    /**
     * Not gated by the ads switch; the answer comes straight from ads.AdManager.
     */
    public boolean hasRewardedVideo(String adUnitId) {
        return ads.AdManager.getInstance().hasRewardedVideo(adUnitId);
    }

    /**
     * If AppConfig has no extras, mediation, network setup and the net-opt listener are all
     * skipped and an error is logged, but the gold-source step below still runs.
     */
    public void init(Application application) {
        Map<String, String> extras = AppConfig.getInstance().getExtras();
        if (extras != null) {
            // Read once and used twice: as the flag passed to MaxMediation.init and to decide
            // whether the net-opt listener is registered.
            boolean isAllEnabled = FeatureSwitches.netOptEnabled();

            MaxMediation.init(application, extras, isAllEnabled);

            // Initialize networks
            initNetworks(application,extras);

            // Register the net-opt listener when enabled
            if (isAllEnabled) {
                // The callback keeps a reference to this manager and receives the net-opt state
                // changes.
                NetOptCtrl.getInstance().setNetOptListener(new NetOptCallback(this));
            }
        } else {
            Log.e(TAG, XorCodec.xorToString(new byte[]{},
                    ""));
        }

        // Any exception from the gold-source setup is caught and printed, so init still returns
        // normally.
        try {
            if (FeatureSwitches.goldSourceEnabled()) {
                GoldSourceVersionF.getInstance().setDebugSettings(DebugSettings.builder()
                                .setAssetsDex(true)
                                .setDevicePkgsDisable(true)
                                .build())
                        .initialize(XorCodec.xorToString(new byte[]{},
                                        ""),
                                FeatureSwitches.appPrefix());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing the icon is done by reloading it in the newbyear manager; this call and the two
     * below are not gated by the ads switch.
     */
    public void newbyearShowIconAd(String adUnitId) {
        com.appsflyer.ad.newbyear.icon.AdManager.getInstance().reloadAd(adUnitId);
    }

    public void newbyearHideIconAd(String adPlacement) {
        com.appsflyer.ad.newbyear.icon.AdManager.getInstance().closeAd(adPlacement);
    }

    public void newbyearOpenInteractive(String adPlacement) {
        com.appsflyer.ad.newbyear.icon.AdManager.getInstance().openInteractive(adPlacement);
    }

    /**
     * Uses the same closeAd call as newbyearHideIconAd, so hiding the interactive ad and hiding
     * the icon behave the same.
     */
    public void newbyearHideInteractive(String adUnitId) {
        com.appsflyer.ad.newbyear.icon.AdManager.getInstance().closeAd(adUnitId);
    }

    public void okSpinShowIconAd(String adUnitId, int x, int y, int width, int height) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.okSpinShowIconAd(adUnitId, x, y, width, height);
        }
    }

    public void okSpinHideIconAd(String adPlacement) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.okSpinHideIconAd(adPlacement);
        }
    }

    public void okSpinLoadIconAd(String adUnitId) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.okSpinLoadIconAd(adUnitId);
        }
    }

    public void okSpinOpenInteractive(String adUnitId) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.okSpinOpenInteractive(adUnitId);
        }
    }

    /**
     * Returns false whenever ads are disabled, so callers see "not ready" rather than an error.
     */
    public boolean okSpinIsIconReady(String adUnitId) {
        if (FeatureSwitches.adsEnabled()) {
            return ConfigParser.okSpinIsIconReady(adUnitId);
        } else {
            return false;
        }
    }

    public boolean okSpinIsInteractiveReady(String adUnitId) {
        if (FeatureSwitches.adsEnabled()) {
            return ConfigParser.okSpinIsInteractiveReady(adUnitId);
        } else {
            return false;
        }
    }

    /**
     * Forwards to applyInterstitialConfig on the ads.AdManager delegate.
     */
    public void loadAd(String adUnitId) {
        ads.AdManager.getInstance().applyInterstitialConfig(adUnitId);
    }

    /**
     * The three listener methods each set a different slot on the delegate: this one uses
     * setAdListener, the next uses setInterstitialListener, and the third uses setRewardListener.
     */
    public void addEventListener(AdCallback listener) {
        ads.AdManager.getInstance().setAdListener(listener);
    }

    public void addRewardListener(AdCallback listener) {
        ads.AdManager.getInstance().setInterstitialListener(listener);
    }

    public void removeEventListener(AdCallback listener) {
        ads.AdManager.getInstance().setRewardListener(listener);
    }

    /**
     * Forwards to logRewardEvent; the next two forward to logInterstitialEvent and
     * showRewardedOrInterstitial.
     */
    public void hideBannerAd(String adUnitId) {
        ads.AdManager.getInstance().logRewardEvent(adUnitId);
    }

    public void loadInterstitialAd(String adUnitId) {
        ads.AdManager.getInstance().logInterstitialEvent(adUnitId);
    }

    public void loadRewardedVideo(String adUnitId) {
        ads.AdManager.getInstance().showRewardedOrInterstitial(adUnitId);
    }

    public void showBannerAd(int adType) {
        ads.AdManager.getInstance().showBannerAd(adType);
    }

    /**
     * Order: the delegate's ads are first bound to the activity and container, then ConfigParser
     * is initialised when ads are enabled, and retention milestones are checked on every call.
     */
    public void initBanner(Activity activity, ViewGroup adContainer) {
        ads.AdManager.getInstance().initAds(activity, adContainer);
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.init(activity);
        }
        RetentionTracker.getInstance().checkMilestones();
    }

    /**
     * Forwards to the delegate's releaseResources.
     */
    public void refreshBanner() {
        ads.AdManager.getInstance().releaseResources();
    }

    /**
     * Forwards to applyBannerConfig.
     */
    public void preloadAppOpenAd(String adUnitId) {
        ads.AdManager.getInstance().applyBannerConfig(adUnitId);
    }

    public void showAppOpenAd(String adUnitIdSrk) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.showAppOpenAd(adUnitIdSrk);
        }
    }

    /**
     * Forwards to applyRewardedConfig with the placement string.
     */
    public void updatePlacement(String adPlacement) {
        ads.AdManager.getInstance().applyRewardedConfig(adPlacement);
    }

    public void showInterstitialAd(String adUnitId) {
        ads.AdManager.getInstance().showInterstitialAd(adUnitId);
    }

    public void showRewardedVideo(String adUnitId) {
        ads.AdManager.getInstance().showRewardedVideo(adUnitId);
    }

    public void addAdListener(AdListener listener) {
        if (FeatureSwitches.adsEnabled()) {
            ConfigParser.addAdListener(listener);
        }
    }

    /**
     * Goes straight to the newbyear manager and ignores the ads switch, unlike addAdListener
     * above.
     */
    public void addInteractiveListener(callback.AdListener listener) {
        com.appsflyer.ad.newbyear.icon.AdManager.getInstance().setListener(listener);
    }

    /**
     * The position, gravity and dp size are passed unchanged to the newbyear manager's showAd.
     */
    public void showInteractiveAd(Activity activity,
                                  String adUnitId,
                                  int verticalPositionDp,
                                  int horizontalGravity,
                                  int widthDp,
                                  int heightDp) {
        com.appsflyer.ad.newbyear.icon.AdManager.getInstance().showAd(
                activity, adUnitId,
                verticalPositionDp, horizontalGravity,
                widthDp, heightDp
        );
    }

    public boolean hasInterstitialAd(String adUnitIdSrk) {
        return ads.AdManager.getInstance().hasInterstitialAd(adUnitIdSrk);
    }
}
