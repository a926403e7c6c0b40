/*
 * Keeps two pieces of static state: the extras map of ad unit ids and the net-opt flag. unit looks
 * up the id under the net-opt key when the flag is on, else under the plain key. setAdUnits only
 * sets ids, while onNetOptChanged records the new flag first and then sets and loads them. Until
 * init stores the app's map, extras is empty and every lookup yields "". Revenue reports are
 * logged and forwarded to two analytics paths.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import ads2.AdUnitIds;
import ads2.BannerAd;
import ads2.InterstitialManager;
import ads2.RewardedAdManager;
import app.analytics.AnalyticsTracker;
import app.android.AppRuntime;
import app.util.Logger;

/**
 * The app's AppLovin MAX side: starts the SDK, gives the MAX managers their ad units from the app's
 * extras (the net-opt units while net-opt is on) and reports MAX revenue.
 */
public class MaxMediation {

    /**
     * Replaced as a whole by init. unit also tolerates a null map, which then yields empty ids.
     */
    private static Map<String, String> extras = new HashMap<>();

    /**
     * Set only by onNetOptChanged; until then it is false, so the plain unit keys are used.
     */
    private static boolean netOpt = false;

    /** Starts the MAX SDK (its key is the manifest's applovin.sdk.key) and keeps the extras. */
    public static void init(Application application, Map<String, String> appExtras, boolean netOptEnabled) {
        // Keeps a reference to the caller's map, not a copy, so later changes to that map are seen
        // by unit.
        extras = appExtras;
        AppLovinSdk sdk = AppLovinSdk.getInstance(application);
        sdk.setMediationProvider(AppLovinMediationProvider.MAX);
        sdk.initializeSdk();
    }

    /** The mediation of the ads: the MAX SDK's provider. */
    public static String getMediationProvider() {
        return AppLovinSdk.getInstance(AppRuntime.getContext()).getMediationProvider();
    }

    /** Before the ads of the activity load: the managers get the units of the current net-opt state. */
    public static void setAdUnits(Activity activity) {
        // Sets the ids without loading; the activity argument is not used.
        InterstitialManager.getInstance().setAdUnitId(unit(AdUnitIds.INTERSTITIAL_UNIT_ID, AdUnitIds.NET_OPT_INTERSTITIAL_UNIT_ID));
        RewardedAdManager.getInstance().setAdUnitId(unit(AdUnitIds.REWARD_UNIT_ID, AdUnitIds.NET_OPT_REWARD_UNIT_ID));
        BannerAd.getInstance().setAdUnitId(unit(AdUnitIds.BANNER_UNIT_ID, AdUnitIds.NET_OPT_BANNER_UNIT_ID));
    }

    /** Net-opt turned on or off: the managers load the units of the new state. */
    public static void onNetOptChanged(boolean enabled) {
        // The flag is set before the lookups so each unit call returns the id for the new state;
        // for example, enabled true reads the entry under NET_OPT_REWARD_UNIT_ID.
        netOpt = enabled;
        InterstitialManager.getInstance().setAdUnitIdAndLoad(unit(AdUnitIds.INTERSTITIAL_UNIT_ID, AdUnitIds.NET_OPT_INTERSTITIAL_UNIT_ID));
        RewardedAdManager.getInstance().setAdUnitIdAndLoad(unit(AdUnitIds.REWARD_UNIT_ID, AdUnitIds.NET_OPT_REWARD_UNIT_ID));
        BannerAd.getInstance().updateAdUnitId(unit(AdUnitIds.BANNER_UNIT_ID, AdUnitIds.NET_OPT_BANNER_UNIT_ID));
    }

    /** A MAX revenue report (JSON), handed on to the app's Firebase revenue tracker. */
    public static void onAdRevenue(String json) {
        // The JSON goes unchanged to a verbose log, to AnalyticsAgent under max_ad_revenue, and to
        // AnalyticsTracker.
        Logger.verbose("MaxRevenue", json);
        AnalyticsAgent.onEvent(AppRuntime.getContext(), "max_ad_revenue", json);
        AnalyticsTracker.getInstance().trackEvent(json);
    }

    /** Hands a value back to the script: method of the callback object the script gave. */
    public static void callBackToJs(String method, String value, Object callback) {
        // The argument order differs from CallBackToJS: the callback object goes first, then the
        // method name and the value.
        ExportJavaFunction.CallBackToJS(callback, method, value);
    }

    /** MAX's mediation debugger over the activity. */
    public static void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /** The activity's pause and resume, as the SDK facade hands them on: the MAX SDK follows the activity itself. */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    private static String unit(String key, String netOptKey) {
        // Example: with netOpt false and no entry under the banner key, unit returns "" rather
        // than null, so the managers never receive null from it.
        String id = extras == null ? null : extras.get(netOpt ? netOptKey : key);
        return id == null ? "" : id;
    }
}
