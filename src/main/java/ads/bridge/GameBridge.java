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
    static String TAG = XorCodec.xorToString(new byte[]{}, "");

    public static void dispatchCallback(String str, String str2, Object obj) {
        MaxMediation.callBackToJs(str, str2, obj);
    }

    public static void checkRewardedVideo(Object obj, String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        ExportJavaFunction.CallBackToJS(obj, XorCodec.xorToString(new byte[]{}, ""), AdManager.getInstance().hasRewardedVideo(str));
    }

    public static void checkInterstitialAd(Object obj, String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        ExportJavaFunction.CallBackToJS(obj, XorCodec.xorToString(new byte[]{}, ""), AdManager.getInstance().hasInterstitialAd(str));
    }

    public static void loadRewardedVideo(Object obj, String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AdManager.getInstance().hideBannerAd(str);
        boolean hasRewardedVideo = AdManager.getInstance().hasRewardedVideo(str);
        ExportJavaFunction.CallBackToJS(obj, XorCodec.xorToString(new byte[]{}, ""), hasRewardedVideo);
        if (hasRewardedVideo) {
            AppRuntime.getHandler().post(new ShowLoadedRewardedVideoTask(str));
        }
    }

    public static void getIpCountryCode(Object obj) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String ipCountry = SdkFacade.getInstance().getIpCountryCode();
        ExportJavaFunction.CallBackToJS(obj, XorCodec.xorToString(new byte[]{}, ""), ipCountry);
    }

    public static void checkNetworkAvailable(Object obj) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        boolean networkAvailable = AppVerifier.isNetworkConnected(AppRuntime.getContext());
        ExportJavaFunction.CallBackToJS(obj, XorCodec.xorToString(new byte[]{}, ""), networkAvailable);
    }

    public static void checkBillingInitSuccess(Object obj) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        boolean isBillingInitSuccess = SdkFacade.getInstance().isBillingInitSuccess();
        ExportJavaFunction.CallBackToJS(obj, XorCodec.xorToString(new byte[]{}, ""), isBillingInitSuccess);
    }

    public static void getCountryLanguageCode(Object obj) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String countryLanguageCode = countryLanguageCode();
        ExportJavaFunction.CallBackToJS(obj, XorCodec.xorToString(new byte[]{}, ""), countryLanguageCode);
    }

    public static void getCountryCode(Object obj) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String countryCode = countryCode();
        ExportJavaFunction.CallBackToJS(obj, XorCodec.xorToString(new byte[]{}, ""), countryCode);
    }

    public static void getServerTimeMillis(Object obj) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        long serverTime = SdkFacade.getInstance().getServerTime();
        ExportJavaFunction.CallBackToJS(obj, XorCodec.xorToString(new byte[]{}, ""), serverTime);
    }

    public static void refreshBilling() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        SdkFacade.getInstance().refresh();
    }

    public static void adFlyHideIconAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new HideIconAdTask(str));
    }

    public static void adFlyShowIconAd(String str, int i, int i2, int i3, int i4, boolean z) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new ShowIconAdTask(str, i, i2, i3, i4, z));
    }

    public static void initSdk(String str, int i, String str2, String str3) {
        AdLifecycleManager.getInstance().setStatus(i, str2, str3);
        init(str2);
    }

    public static void cashCatHideIconAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new HideCashCatIconAdTask(str));
    }

    public static void cashCatShowIconAd(String str, int i, int i2, int i3, int i4) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new ShowCashCatIconAdTask(str, i, i2, i3, i4));
    }

    public static boolean checkAppInstalled(String str) {
        return AppHelper.isAppInstalled(AppRuntime.getContext(), str);
    }

    public static void consumeBillingIapPurchase(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        SdkFacade.getInstance().consumeBillingIapPurchase(str);
    }

    public static void consumeGSpaceOrder(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new ConsumeGSpaceOrderTask(str));
    }

    public static String countryCode() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String country = Locale.getDefault().getCountry();
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + country);
        return country;
    }

    public static String countryLanguageCode() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String locale = AppRuntime.getContext().getResources().getConfiguration().locale.toString();
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + locale);
        if (!TextUtils.isEmpty(locale)) {
            locale = locale.replace(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
            String[] split = locale.split(XorCodec.xorToString(new byte[]{}, ""));
            // keep only the first two locale parts
            if (split.length > 2) {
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

    public static void flatAdsHideIconAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new HideFlatIconAdTask(str));
    }

    public static void flatAdsShowIconAd(String str, int i, int i2, int i3, int i4) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new ShowFlatIconAdTask(str, i, i2, i3, i4));
    }

    public static void gameLog(String str) {
        Log.v(TAG, str);
    }

    public static boolean getBooleanValue(String str, boolean z) {
        return SdkFacade.getInstance().getBooleanValue(str, z);
    }

    public static boolean getEnableFunc(String str) {
        return SdkFacade.getInstance().getEnableFunc(str);
    }

    public static float getNumberValue(String str, float f) {
        return SdkFacade.getInstance().getNumberValue(str, f);
    }

    public static String getRdType() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        String rdType = AttributionTracker.getRdType();
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + rdType);
        return rdType;
    }

    public static String getStringValue(String str, String str2) {
        return SdkFacade.getInstance().getStringValue(str, str2);
    }

    public static boolean hasInterstitialAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return AdManager.getInstance().hasInterstitialAd(str);
    }

    public static boolean hasRewardedVideoAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return AdManager.getInstance().hasRewardedVideo(str);
    }

    public static void init(String str) {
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

    public static void launchBillingFlow(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        SdkFacade.getInstance().launchBillingFlow(str);
    }

    public static void logEvent(String str) {
        logEvent(str, false);
    }

    public static void logEventNormal(String str, String str2) {
        logEventNormal(str, str2, false);
    }

    public static void logEventStatus(String str, String str2) {
        logEventStatus(str, str2, false);
    }

    public static void newbyearHideIconAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new HideNewYearIconAdTask(str));
    }

    public static void newbyearHideInteractive(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new HideNewYearInteractiveTask(str));
    }

    public static void newbyearOpenInteractive(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new OpenNewYearInteractiveTask(str));
    }

    public static void newbyearShowIconAd(String str, int i, int i2, int i3, int i4) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new ShowIconAdWithActivityTask(str, i, i2, i3, i4));
    }

    public static void okSpinHideIconAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new HideSpinIconAdTask(str));
    }

    public static boolean okSpinIsIconReady(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        boolean okSpinIsIconReady = AdManager.getInstance().okSpinIsIconReady(str);
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + okSpinIsIconReady);
        return okSpinIsIconReady;
    }

    public static boolean okSpinIsInteractiveReady(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        return AdManager.getInstance().okSpinIsInteractiveReady(str);
    }

    public static void okSpinLoadIconAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new LoadSpinIconAdTask(str));
    }

    public static void okSpinOpenInteractive(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new OpenSpinInteractiveTask(str));
    }

    public static void okSpinShowIconAd(String str, int i, int i2, int i3, int i4) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new ShowSpinIconAdTask(str, i, i2, i3, i4));
    }

    public static void onEvent(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new SendEventTask(str));
    }

    public static void onEventMap(String str, String str2) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        Map<String, String> parseJsonMap = AppHelper.parseJsonMap(str2);
        if (parseJsonMap != null) {
            AppRuntime.getHandler().post(new SendEventWithParamsTask(str, parseJsonMap));
        }
    }

    public static void onEventValue(String str, String str2, int i) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        Map<String, String> parseJsonMap = AppHelper.parseJsonMap(str2);
        if (parseJsonMap == null) {
            parseJsonMap = new HashMap<>();
        }
        onEventValue(str, parseJsonMap, i);
    }

    public static void onLoginSuccess(String str, String str2) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        TrackingSdk.onLoginSuccess(str, str2);
    }

    public static void openAppInPlay(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new OpenAppInPlayTask(str));
    }

    public static void openWebPage(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        AppRuntime.getHandler().post(new OpenUrlTask(str));
    }

    public static void orderHistory(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        SdkFacade.getInstance().setUserId(str);
    }

    public static void pMaxCommonCreate(int i, String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + i);
        try {
            Map<String, String> parseJsonMap = AppHelper.parseJsonMap(str);
            if (parseJsonMap != null && !parseJsonMap.isEmpty()) {
                SdkFacade.getInstance().reportEvent(i, parseJsonMap);
            } else {
                Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pMaxCreate(int i, String str, String str2) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + i);
        try {
            SdkFacade.getInstance().pMaxCreate(i, str, str2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pMaxGetConfig(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        ArrayList arrayList = new ArrayList();
        // encoded JSON key of the config array
        byte[] encodedKey = new byte[8];
        encodedKey[0] = 84;
        encodedKey[1] = 91;
        encodedKey[2] = 11;
        encodedKey[3] = 83;
        encodedKey[4] = 110;
        encodedKey[5] = 13;
        encodedKey[6] = 83;
        encodedKey[7] = 71;
        try {
            JSONArray jsonArray = new JSONObject(str).getJSONArray(XorCodec.xorToString(encodedKey, ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add((Integer) jsonArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkFacade.getInstance().setExperiments(arrayList);
    }

    public static void preLoadRewardedAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new HasRewardedVideoTask(str));
    }

    public static void reportError(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AnalyticsAgent.reportError(str);
    }

    public static void rewardedAdBtnExposure(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AdManager.getInstance().loadInterstitialAd(str);
    }

    public static float serverTimeMillis() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return SdkFacade.getInstance().getServerTime();
    }

    public static long serverTimeMillisLong() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return SdkFacade.getInstance().getServerTime();
    }

    public static void setLogDebug(boolean z) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + z);
    }

    public static void showBannerAd(int i) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new ShowBannerAdTask(i));
    }

    public static void showInterstitialAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new ShowInterstitialAdTask(str));
    }

    public static void showMediationDebugger() {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        try {
            MaxMediation.showMediationDebugger(AdLifecycleManager.getInstance().getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean showRewardedAdImmediate(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AdManager.getInstance().hideBannerAd(str);
        if (!AdManager.getInstance().hasRewardedVideo(str)) {
            return false;
        }
        AppRuntime.getHandler().post(new ShowRewardedAdImmediateTask(str));
        return true;
    }

    public static void showRewardedVideoAd(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new ShowRewardedVideoTask(str));
    }

    public static void stuffCreate(int i, String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + i);
        try {
            SdkFacade.getInstance().setUserProperty(i, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateOrderState(String str) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        SdkFacade.getInstance().setChannelId(str);
    }

    public static void vibrateCancel() {
        AppRuntime.getHandler().post(new ClearStateTask());
    }

    public static void vibrateOneShot(int i, int i2) {
        AppRuntime.getHandler().post(new SetIntPairTask(i, i2));
    }

    public static void vibrateWaveform(String str, int i) {
        AppRuntime.getHandler().post(new SetNameAndIntTask(str, i));
    }

    public static void logEvent(String str, boolean z) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str + XorCodec.xorToString(new byte[]{}, "") + z);
        if (!XorCodec.xorToString(new byte[]{}, "").equals(str)) {
            TrackingSdk.logIntEvent(str, 1, z);
        }
    }

    public static void logEventNormal(String str, String str2, boolean z) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str + XorCodec.xorToString(new byte[]{}, "") + z);
        if (TextUtils.isEmpty(str2)) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        try {
            TrackingSdk.logJsonString(str, str2, z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logEventStatus(String str, String str2, boolean z) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str + XorCodec.xorToString(new byte[]{}, "") + str2 + XorCodec.xorToString(new byte[]{}, "") + z);
        if (!XorCodec.xorToString(new byte[]{}, "").equals(str)) {
            TrackingSdk.logCustomEvent(str, str2, z);
        }
    }

    public static void logEventJson(String str, JSONObject jSONObject, boolean z) {
        TrackingSdk.logJsonWithFlag(str, jSONObject, z);
    }

    public static void onEvent(String str, String str2) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        AppRuntime.getHandler().post(new SendEventPairTask(str, str2));
    }

    public static void init(String str, int i, String str2) {
        AdLifecycleManager.getInstance().setStatus(i, str2, "");
        init(str2);
    }

    public static void onEventMap(String str, Map<String, String> map) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        if (map != null) {
            AppRuntime.getHandler().post(new SendEventWithParamsCopyTask(str, map));
        }
    }

    public static void onEventValue(String str, Map<String, String> map, int i) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
        if (map != null) {
            AppRuntime.getHandler().post(new SendEventWithParamsAndFlagTask(str, map, i));
        }
    }

    public static void logEventNormal(String str, Map<String, Object> map) {
        logEventNormal(str, map, false);
    }

    public static void logEventNormal(String str, Map<String, Object> map, boolean z) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + str + XorCodec.xorToString(new byte[]{}, "") + z);
        TrackingSdk.logMapEventChecked(str, map, z);
    }
}
