/*
 * Exposes static entry points that the game's script layer calls to reach ads, billing, remote
 * config, analytics, vibration and device queries. Each method takes one of three routes: it
 * returns a value directly, it answers through ExportJavaFunction.CallBackToJS with the caller's
 * callback object, or it posts a task to the handler from AppRuntime.getHandler() so the work runs
 * later on that handler's thread. Most of the logic lives in the AdManager, SdkFacade and
 * TrackingSdk singletons, which these methods feed. Startup must go through initSdk or one of the
 * init overloads, which store status on AdLifecycleManager, set its sdkReady flag and queue
 * InitTask.
 */
package ads.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AttributionTracker;
import com.appsflyer.AnalyticsAgent;
import app.android.AppRuntime;
import com.appsflyer.MaxMediation;

import ads2.AdManager;
import app.util2.XorCodec;
import app.dialog.SdkFacade;
import app.events2.TrackingSdk;
import app.util.AppHelper;
import app.util.AppVerifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameBridge {
    /**
     * Tag used by every Log call in the class, built once when the class loads.
     */
    static String TAG = XorCodec.xorToString(new byte[]{}, "");

    /**
     * Hands method, value and callback to MaxMediation.callBackToJs unchanged, so the mediation
     * layer can answer the script on this class's behalf.
     */
    public static void dispatchCallback(String method, String value, Object callback) {
        MaxMediation.callBackToJs(method, value, callback);
    }

    /**
     * Callback form of hasRewardedVideoAd: it reports the boolean from AdManager.hasRewardedVideo
     * to the script and does not load or show anything.
     */
    public static void checkRewardedVideo(Object callback, String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[]{}, ""), AdManager.getInstance().hasRewardedVideo(placement));
    }

    public static void checkInterstitialAd(Object callback, String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[]{}, ""), AdManager.getInstance().hasInterstitialAd(placement));
    }

    /**
     * Hides the placement's banner before the availability check, so the banner stays hidden even
     * when no video is ready. The callback gets the result before the show task is queued, and
     * ShowLoadedRewardedVideoTask is posted only when the result is true.
     */
    public static void loadRewardedVideo(Object callback, String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AdManager.getInstance().hideBannerAd(placement);
        boolean hasRewardedVideo = AdManager.getInstance().hasRewardedVideo(placement);
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[]{}, ""), hasRewardedVideo);
        if (hasRewardedVideo) {
            AppRuntime.getHandler().post(new ShowLoadedRewardedVideoTask(placement));
        }
    }

    /**
     * Callback twin of ipCountryCode that reads the same SdkFacade value but does not log it.
     */
    public static void getIpCountryCode(Object callback) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String ipCountry = SdkFacade.getInstance().getIpCountryCode();
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[]{}, ""), ipCountry);
    }

    /**
     * Reads connectivity through AppVerifier on the calling thread and returns the boolean through
     * the callback.
     */
    public static void checkNetworkAvailable(Object callback) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        boolean networkAvailable = AppVerifier.isNetworkConnected(AppRuntime.getContext());
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[]{}, ""), networkAvailable);
    }

    public static void checkBillingInitSuccess(Object callback) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        boolean isBillingInitSuccess = SdkFacade.getInstance().isBillingInitSuccess();
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[]{}, ""), isBillingInitSuccess);
    }

    /**
     * Sends the trimmed locale string from countryLanguageCode back through the callback.
     */
    public static void getCountryLanguageCode(Object callback) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String countryLanguageCode = countryLanguageCode();
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[]{}, ""), countryLanguageCode);
    }

    public static void getCountryCode(Object callback) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String countryCode = countryCode();
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[]{}, ""), countryCode);
    }

    /**
     * The server time from SdkFacade is passed to the callback as a long, unlike serverTimeMillis,
     * which returns it as a float.
     */
    public static void getServerTimeMillis(Object callback) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        long serverTime = SdkFacade.getInstance().getServerTime();
        ExportJavaFunction.CallBackToJS(callback, XorCodec.xorToString(new byte[]{}, ""), serverTime);
    }

    /**
     * Starts a billing refresh on the calling thread; its outcome is not reported back from here.
     */
    public static void refreshBilling() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        SdkFacade.getInstance().refresh();
    }

    /**
     * Every icon-ad method in this class (the AdFly, CashCat, FlatAds, newbyear and okSpin groups)
     * only logs the id and posts a task. Position and size values reach the task constructors
     * unvalidated.
     */
    public static void adFlyHideIconAd(String adUnitId) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + adUnitId);
        AppRuntime.getHandler().post(new HideIconAdTask(adUnitId));
    }

    public static void adFlyShowIconAd(String adUnitId, int x, int y, int width, int height, boolean clickable) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + adUnitId);
        AppRuntime.getHandler().post(new ShowIconAdTask(adUnitId, x, y, width, height, clickable));
    }

    /**
     * Stores code, message and extra on AdLifecycleManager before calling init, so the status is
     * already in place when the delayed InitTask runs.
     */
    public static void initSdk(String appId, int code, String message, String extra) {
        AdLifecycleManager.getInstance().setStatus(code, message, extra);
        init(message);
    }

    public static void cashCatHideIconAd(String adUnitId) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + adUnitId);
        AppRuntime.getHandler().post(new HideCashCatIconAdTask(adUnitId));
    }

    public static void cashCatShowIconAd(String adUnitId, int x, int y, int width, int height) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + adUnitId);
        AppRuntime.getHandler().post(new ShowCashCatIconAdTask(adUnitId, x, y, width, height));
    }

    /**
     * Answers synchronously with no callback and no logging.
     */
    public static boolean checkAppInstalled(String packageName) {
        return AppHelper.isAppInstalled(AppRuntime.getContext(), packageName);
    }

    /**
     * Runs on the caller's thread, whereas consumeGSpaceOrder posts its work to the handler.
     */
    public static void consumeBillingIapPurchase(String reference) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + reference);
        SdkFacade.getInstance().consumeBillingIapPurchase(reference);
    }

    public static void consumeGSpaceOrder(String orderId) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + orderId);
        AppRuntime.getHandler().post(new ConsumeGSpaceOrderTask(orderId));
    }

    /**
     * Uses the JVM default Locale rather than the IP-based value from SdkFacade. Locale.getCountry
     * gives an empty string when the locale has no region.
     */
    public static String countryCode() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String country = Locale.getDefault().getCountry();
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + country);
        return country;
    }

    /**
     * Reads the locale from the app resources' Configuration, then rewrites it: one separator is
     * replaced, the result is split, and only the first two parts are kept when there are more.
     */
    public static String countryLanguageCode() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String locale = AppRuntime.getContext().getResources().getConfiguration().locale.toString();
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + locale);
        // Null or empty locale strings skip the rewrite and are returned as they are.
        if (!TextUtils.isEmpty(locale)) {
            locale = locale.replace(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
            // String.split treats its argument as a regular expression. When there are one or two
            // parts, the string is returned in its replaced but unjoined form.
            String[] split = locale.split(XorCodec.xorToString(new byte[]{}, ""));
            // keep only the first two locale parts
            if (split.length > 2) {
                // For a Locale.toString value with language, country and variant parts, the
                // variant is dropped and the first two parts are rejoined.
                locale = split[0] + XorCodec.xorToString(new byte[]{}, "") + split[1];
            }
        }
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + locale);
        return locale;
    }

    public static void dismissBannerAd() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new DismissBannerAdTask());
    }

    public static void flatAdsHideIconAd(String adUnitId) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + adUnitId);
        AppRuntime.getHandler().post(new HideFlatIconAdTask(adUnitId));
    }

    public static void flatAdsShowIconAd(String adUnitId, int x, int y, int width, int height) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + adUnitId);
        AppRuntime.getHandler().post(new ShowFlatIconAdTask(adUnitId, x, y, width, height));
    }

    /**
     * Writes the script's message verbatim at verbose level under TAG.
     */
    public static void gameLog(String message) {
        Log.v(TAG, message);
    }

    /**
     * The remote-config getters here pass the key and the caller's default straight to SdkFacade
     * and return its answer synchronously.
     */
    public static boolean getBooleanValue(String key, boolean defaultVal) {
        return SdkFacade.getInstance().getBooleanValue(key, defaultVal);
    }

    public static boolean getEnableFunc(String key) {
        return SdkFacade.getInstance().getEnableFunc(key);
    }

    public static float getNumberValue(String key, float defaultVal) {
        return SdkFacade.getInstance().getNumberValue(key, defaultVal);
    }

    /**
     * Reads the value from AttributionTracker on the calling thread, logging before the read and
     * logging the result after it.
     */
    public static String getRdType() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String rdType = AttributionTracker.getRdType();
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + rdType);
        return rdType;
    }

    public static String getStringValue(String key, String defaultVal) {
        return SdkFacade.getInstance().getStringValue(key, defaultVal);
    }

    /**
     * Synchronous counterpart of checkInterstitialAd.
     */
    public static boolean hasInterstitialAd(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return AdManager.getInstance().hasInterstitialAd(placement);
    }

    public static boolean hasRewardedVideoAd(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return AdManager.getInstance().hasRewardedVideo(placement);
    }

    /**
     * Sets sdkReady at once and then posts InitTask with a 10 ms delay, so anything reading the
     * flag sees true before InitTask has run. Each call queues another InitTask.
     */
    public static void init(String message) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AdLifecycleManager.getInstance().sdkReady = true;
        AppRuntime.getHandler().postDelayed(new InitTask(), 10);
    }

    public static String ipCountryCode() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String ipCountry = SdkFacade.getInstance().getIpCountryCode();
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + ipCountry);
        return ipCountry;
    }

    /**
     * Same query as checkBillingInitSuccess, returned directly, with the result also logged.
     */
    public static boolean isBillingInitSuccess() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        boolean isBillingInitSuccess = SdkFacade.getInstance().isBillingInitSuccess();
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + isBillingInitSuccess);
        return isBillingInitSuccess;
    }

    public static boolean isNetworkAvailable() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return AppVerifier.isNetworkConnected(AppRuntime.getContext());
    }

    /**
     * Starts the purchase for the sku on the calling thread with no try/catch, so exceptions from
     * SdkFacade reach the caller.
     */
    public static void launchBillingFlow(String sku) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + sku);
        SdkFacade.getInstance().launchBillingFlow(sku);
    }

    /**
     * The short overloads below all pass isPriority as false to their three-argument forms.
     */
    public static void logEvent(String name) {
        logEvent(name, false);
    }

    public static void logEventNormal(String name, String json) {
        logEventNormal(name, json, false);
    }

    public static void logEventStatus(String name, String type) {
        logEventStatus(name, type, false);
    }

    public static void newbyearHideIconAd(String adUnitId) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + adUnitId);
        AppRuntime.getHandler().post(new HideNewYearIconAdTask(adUnitId));
    }

    public static void newbyearHideInteractive(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);
        AppRuntime.getHandler().post(new HideNewYearInteractiveTask(placement));
    }

    public static void newbyearOpenInteractive(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);
        AppRuntime.getHandler().post(new OpenNewYearInteractiveTask(placement));
    }

    /**
     * The dp sizes and gravity reach ShowIconAdWithActivityTask unchanged; this method does no
     * unit conversion.
     */
    public static void newbyearShowIconAd(String adUnitId, int verticalPositionDp, int horizontalGravity, int widthDp, int heightDp) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + adUnitId);
        AppRuntime.getHandler().post(new ShowIconAdWithActivityTask(adUnitId, verticalPositionDp, horizontalGravity, widthDp, heightDp));
    }

    public static void okSpinHideIconAd(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);
        AppRuntime.getHandler().post(new HideSpinIconAdTask(placement));
    }

    /**
     * Synchronous readiness check that logs both the placement and the result;
     * okSpinIsInteractiveReady logs only the placement.
     */
    public static boolean okSpinIsIconReady(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);
        boolean okSpinIsIconReady = AdManager.getInstance().okSpinIsIconReady(placement);
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + okSpinIsIconReady);
        return okSpinIsIconReady;
    }

    public static boolean okSpinIsInteractiveReady(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);
        return AdManager.getInstance().okSpinIsInteractiveReady(placement);
    }

    public static void okSpinLoadIconAd(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);
        AppRuntime.getHandler().post(new LoadSpinIconAdTask(placement));
    }

    public static void okSpinOpenInteractive(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);
        AppRuntime.getHandler().post(new OpenSpinInteractiveTask(placement));
    }

    public static void okSpinShowIconAd(String placement, int x, int y, int width, int height) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);
        AppRuntime.getHandler().post(new ShowSpinIconAdTask(placement, x, y, width, height));
    }

    public static void onEvent(String event) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new SendEventTask(event));
    }

    /**
     * Parses the JSON on the caller's thread. When AppHelper.parseJsonMap gives null, the event is
     * dropped without any log.
     */
    public static void onEventMap(String event, String paramsJson) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        Map<String, String> parseJsonMap = AppHelper.parseJsonMap(paramsJson);
        if (parseJsonMap != null) {
            AppRuntime.getHandler().post(new SendEventWithParamsTask(event, parseJsonMap));
        }
    }

    /**
     * Unlike onEventMap, a null parse result becomes an empty HashMap, so the event and value are
     * still sent with no parameters.
     */
    public static void onEventValue(String event, String paramsJson, int value) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        Map<String, String> parseJsonMap = AppHelper.parseJsonMap(paramsJson);
        if (parseJsonMap == null) {
            parseJsonMap = new HashMap<>();
        }
        onEventValue(event, parseJsonMap, value);
    }

    /**
     * Forwards the login directly to TrackingSdk on the calling thread.
     */
    public static void onLoginSuccess(String uid, String token) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        TrackingSdk.onLoginSuccess(uid, token);
    }

    public static void openAppInPlay(String packageName) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new OpenAppInPlayTask(packageName));
    }

    /**
     * The full URL is written to the verbose log before OpenUrlTask is posted.
     */
    public static void openWebPage(String url) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + url);
        AppRuntime.getHandler().post(new OpenUrlTask(url));
    }

    /**
     * Only passes customerUserId to SdkFacade.setUserId; nothing is read back or returned.
     */
    public static void orderHistory(String customerUserId) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        SdkFacade.getInstance().setUserId(customerUserId);
    }

    /**
     * Reports only when the metadata parses to a non-null, non-empty map; otherwise it logs an
     * error with the raw JSON. Any exception is caught and printed, so the script never sees a
     * failure.
     */
    public static void pMaxCommonCreate(int actionId, String metadataJson) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + actionId);
        try {
            Map<String, String> parseJsonMap = AppHelper.parseJsonMap(metadataJson);
            if (parseJsonMap != null && !parseJsonMap.isEmpty()) {
                SdkFacade.getInstance().reportEvent(actionId, parseJsonMap);
            } else {
                Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + metadataJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from SdkFacade.pMaxCreate are printed and swallowed.
     */
    public static void pMaxCreate(int id, String paymentType, String subscriptionId) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + id);
        try {
            SdkFacade.getInstance().pMaxCreate(id, paymentType, subscriptionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the integer config entries from configJson and always hands the list to
     * SdkFacade.setExperiments, even when parsing fails.
     */
    public static void pMaxGetConfig(String configJson) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        ArrayList arrayList = new ArrayList();
        // encoded JSON key of the config array
        byte[] encodedKey = new byte[8];
        // These bytes are turned into the JSON key name by XorCodec; changing any one of them
        // changes the key looked up. A missing key makes getJSONArray throw, which leaves the list
        // empty.
        encodedKey[0] = 84;
        encodedKey[1] = 91;
        encodedKey[2] = 11;
        encodedKey[3] = 83;
        encodedKey[4] = 110;
        encodedKey[5] = 13;
        encodedKey[6] = 83;
        encodedKey[7] = 71;
        try {
            JSONArray jsonArray = new JSONObject(configJson).getJSONArray(XorCodec.xorToString(encodedKey, ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                // The (Integer) cast throws for any element that org.json did not store as an
                // Integer. For an array of 3, 7 and "x", the list holds 3 and 7, the exception is
                // printed, and setExperiments still receives those two.
                arrayList.add((Integer) jsonArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so a malformed configJson sends an empty list.
        SdkFacade.getInstance().setExperiments(arrayList);
    }

    /**
     * Posts HasRewardedVideoTask; the availability result is not returned to the caller.
     */
    public static void preLoadRewardedAd(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new HasRewardedVideoTask(placement));
    }

    public static void reportError(String message) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AnalyticsAgent.reportError(message);
    }

    /**
     * For the given placement, it calls AdManager.loadInterstitialAd.
     */
    public static void rewardedAdBtnExposure(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AdManager.getInstance().loadInterstitialAd(placement);
    }

    /**
     * Same source as serverTimeMillisLong, but the value is returned as a float.
     */
    public static float serverTimeMillis() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return SdkFacade.getInstance().getServerTime();
    }

    public static long serverTimeMillisLong() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return SdkFacade.getInstance().getServerTime();
    }

    public static void setLogDebug(boolean enabled) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + enabled);
    }

    /**
     * Posts ShowBannerAdTask with the adType unchanged; there is no placement argument, unlike the
     * rewarded methods.
     */
    public static void showBannerAd(int adType) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new ShowBannerAdTask(adType));
    }

    public static void showInterstitialAd(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new ShowInterstitialAdTask(placement));
    }

    /**
     * Opens the mediation debugger on the activity held by AdLifecycleManager. Any exception is
     * caught and printed.
     */
    public static void showMediationDebugger() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        try {
            MaxMediation.showMediationDebugger(AdLifecycleManager.getInstance().getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the banner before checking, even when it then returns false. True means only that
     * ShowRewardedAdImmediateTask was queued, not that the ad was displayed.
     */
    public static boolean showRewardedAdImmediate(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AdManager.getInstance().hideBannerAd(placement);
        if (!AdManager.getInstance().hasRewardedVideo(placement)) {
            return false;
        }
        AppRuntime.getHandler().post(new ShowRewardedAdImmediateTask(placement));
        return true;
    }

    /**
     * Posts the show task without the availability check done by showRewardedAdImmediate and
     * loadRewardedVideo.
     */
    public static void showRewardedVideoAd(String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new ShowRewardedVideoTask(placement));
    }

    /**
     * Sets a numbered user property; exceptions are printed and swallowed.
     */
    public static void stuffCreate(int property, String value) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + property);
        try {
            SdkFacade.getInstance().setUserProperty(property, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes customerId to SdkFacade.setChannelId; nothing else happens.
     */
    public static void updateOrderState(String customerId) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        SdkFacade.getInstance().setChannelId(customerId);
    }

    /**
     * The vibration methods do no logging or argument checks here. The waveform pattern string
     * reaches VibrateWaveformTask unparsed.
     */
    public static void vibrateCancel() {
        AppRuntime.getHandler().post(new CancelVibrationTask());
    }

    public static void vibrateOneShot(int milliseconds, int amplitude) {
        AppRuntime.getHandler().post(new VibrateOneShotTask(milliseconds, amplitude));
    }

    public static void vibrateWaveform(String pattern, int repeat) {
        AppRuntime.getHandler().post(new VibrateWaveformTask(pattern, repeat));
    }

    /**
     * A name equal to the XorCodec string compared here is skipped. Any other name goes to
     * TrackingSdk as an int event with value 1.
     */
    public static void logEvent(String name, boolean isPriority) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + name + XorCodec.xorToString(new byte[]{}, "") + isPriority);
        if (!XorCodec.xorToString(new byte[]{}, "").equals(name)) {
            TrackingSdk.logIntEvent(name, 1, isPriority);
        }
    }

    /**
     * Null or empty json is logged as an error and nothing is sent. Exceptions thrown by
     * TrackingSdk.logJsonString are caught and printed.
     */
    public static void logEventNormal(String name, String json, boolean isPriority) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + name + XorCodec.xorToString(new byte[]{}, "") + isPriority);
        if (TextUtils.isEmpty(json)) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        try {
            TrackingSdk.logJsonString(name, json, isPriority);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same name check as logEvent before forwarding name and type to
     * TrackingSdk.logCustomEvent.
     */
    public static void logEventStatus(String name, String type, boolean isPriority) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + name + XorCodec.xorToString(new byte[]{}, "") + type + XorCodec.xorToString(new byte[]{}, "") + isPriority);
        if (!XorCodec.xorToString(new byte[]{}, "").equals(name)) {
            TrackingSdk.logCustomEvent(name, type, isPriority);
        }
    }

    /**
     * Forwards the JSONObject directly, with no logging and no name check.
     */
    public static void logEventJson(String name, JSONObject data, boolean isPriority) {
        TrackingSdk.logJsonWithFlag(name, data, isPriority);
    }

    /**
     * Posts SendEventPairTask carrying both the event and its single value.
     */
    public static void onEvent(String event, String value) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new SendEventPairTask(event, value));
    }

    /**
     * Same as initSdk with an empty extra value.
     */
    public static void init(String appId, int code, String message) {
        AdLifecycleManager.getInstance().setStatus(code, message, "");
        init(message);
    }

    /**
     * A null params map drops the event; otherwise SendEventWithParamsCopyTask is posted with the
     * map.
     */
    public static void onEventMap(String event, Map<String, String> params) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        if (params != null) {
            AppRuntime.getHandler().post(new SendEventWithParamsCopyTask(event, params));
        }
    }

    /**
     * Also drops a null map, though the String overload never passes one because it replaces null
     * with an empty map.
     */
    public static void onEventValue(String event, Map<String, String> params, int value) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        if (params != null) {
            AppRuntime.getHandler().post(new SendEventWithValueTask(event, params, value));
        }
    }

    public static void logEventNormal(String name, Map<String, Object> params) {
        logEventNormal(name, params, false);
    }

    /**
     * Unlike the JSON overload, this one has no empty check and no try/catch; the map goes
     * straight to TrackingSdk.logMapEventChecked.
     */
    public static void logEventNormal(String name, Map<String, Object> params, boolean isPriority) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + name + XorCodec.xorToString(new byte[]{}, "") + isPriority);
        TrackingSdk.logMapEventChecked(name, params, isPriority);
    }
}
