/*
 * Drives GameBridge's static entry points, as the game script would call them, on a
 * Robolectric-started AppActivity and checks what comes back. Replies meant for the script collect
 * in ExportJavaFunction.SENT and Cocos2dxJavascriptJavaBridge.SENT, while fake ad adapters, an ad
 * listener and a Pomelo transport hook record side effects in heard. start() resets the static
 * singletons that outlive a test before building the activity, so each test sees a fresh app.
 * Bridge calls that post to the main looper show their effects only after idle() has run.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.model.GSpaceReward;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ads.AdWaterfall;
import ads.tracking.BillingState;
import app.android.PrefsHelper;
import app.events2.AdEvents;
import app.jsonitems.JsonItem;
import app.mediation.RewardedVideoAdapter;
import app.mediation.FullScreenAdapter;
import app.pomelo.bridge.PomeloManager;
import pomelo.client.PomeloClient;

/** The script's calls to GameBridge on the started app; replies to the script come back as "method: value" (methods are hidden: ""). */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    /**
     * The AppActivity built anew for each test; fake adapters and preference reads take it as
     * their context.
     */
    private AppActivity activity;
    /**
     * The window's content frame; banner and icon checks count its children or its visible leaf
     * views.
     */
    private ViewGroup content;
    /**
     * Side effects recorded by fake adapters, the ad listener or the Pomelo transport, in the
     * order they occur; JUnit makes a new instance per test, so each test starts with it empty.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Runs every task already queued on the main looper; bridge calls that post to the UI thread
     * have no visible effect until this runs.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a declared, possibly private or static, field and makes it accessible, so tests can
     * reset singletons and read or replace internal lists and states.
     */
    static Field field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Views on screen that are not groups. */
    static int shown(View view) {
        // A group counts nothing itself and only sums its children, so an empty container adds 0;
        // a leaf counts 1 only when isShown(), which also requires every ancestor to be visible
        // and attached.
        int n = view instanceof ViewGroup ? 0 : view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shown(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    @Before
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The installed package's manifest meta-data, edited before the activity is built so that
        // startup reads the changed values.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // the shipped settings, but no MAX interstitial or rewarded unit: their load failures would reach the script
        meta.remove("MAX_UNIT_ID_INTERSTITIAL");
        meta.remove("MAX_UNIT_ID_REWARD");
        // A one-entry ICON_CONFIG, read at startup, which the newbyear icon calls use.
        meta.putString("ICON_CONFIG", "{\"\":{\"\":[{\"\":1}]}}");
        // Clearing these static instances makes the new activity create its own, so a banner,
        // stored preferences or a rewarded-video manager from an earlier test cannot carry over.
        field(ads2.BannerAd.class, "bannerAd").set(null, null);
        field(PrefsHelper.class, "prefs").set(null, null);
        field(app.rewardedvideo.RewardedVideoManager.class, "instance").set(null, null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        idle();
        // Startup may already have replied to the script; clearing afterwards leaves only the
        // replies each test causes.
        ExportJavaFunction.SENT.clear();
    }

    @SuppressWarnings("unchecked")
    private static void waterfall(String name, Object adapter) throws Exception {
        // Empties the named waterfall list and puts one adapter in it, so every check and show
        // through the bridge reaches that fake; the list object stays the one the singleton holds.
        List<Object> list = (List<Object>) field(AdWaterfall.class, name).get(AdWaterfall.getInstance());
        list.clear();
        list.add(adapter);
    }

    @Test
    public void adChecksAndShowsReachTheHub() throws Exception {
        // Always reports loaded and records each show; rewarded show calls arrive here with their
        // placement string.
        RewardedVideoAdapter rewarded = new RewardedVideoAdapter(activity, "r") {
            public boolean isLoaded() { return true; }
            public void showBanner(String pos) { heard.add("rewarded " + pos); }
        };
        rewarded.resetCounts();
        waterfall("rewardedVideos", rewarded);
        waterfall("interstitials", new FullScreenAdapter(activity, "i") {
            public boolean isLoaded() { return true; }
            public void showAd(String option) { heard.add("interstitial " + option); }
        });
        GameBridge.checkRewardedVideo(null, "a");
        GameBridge.checkInterstitialAd(null, "a");
        assertTrue(GameBridge.hasRewardedVideoAd("a") && GameBridge.hasInterstitialAd("a"));
        GameBridge.loadRewardedVideo(null, "b");
        assertTrue(GameBridge.showRewardedAdImmediate("c"));
        GameBridge.showRewardedVideoAd("d");
        GameBridge.preLoadRewardedAd("e");
        GameBridge.showInterstitialAd("f");
        GameBridge.rewardedAdBtnExposure("g");
        idle();
        // Three true replies reach the script; preLoadRewardedAd and rewardedAdBtnExposure record
        // nothing in heard, while loadRewardedVideo on a loaded adapter shows it, giving "rewarded
        // b".
        assertEquals(List.of(": true", ": true", ": true"), ExportJavaFunction.SENT);
        assertEquals(List.of("rewarded b", "rewarded c", "rewarded d", "interstitial f"), heard);

        // the banner of the manifest's unit at the bottom (offline, a failed load makes a show a reload first), then dismissed
        int before = content.getChildCount();
        // Two shows in a row: the first load fails offline, so the second reloads before showing.
        GameBridge.showBannerAd(0);
        GameBridge.showBannerAd(0);
        idle();
        // Exactly one more child, so repeated shows reuse one banner view instead of stacking
        // them.
        assertEquals(before + 1, content.getChildCount());
        GameBridge.dismissBannerAd();
        idle();
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void iconAdsAreShownAndHiddenAndGSpaceOrdersPaidOut() {
        List<Integer> counts = new ArrayList<>();
        // The load completes in queued main-looper tasks, so the ready check holds only after
        // idle().
        GameBridge.okSpinLoadIconAd("spin");
        idle();
        assertTrue(GameBridge.okSpinIsIconReady("spin"));
        GameBridge.okSpinShowIconAd("spin", 10, 20, 64, 48);
        GameBridge.adFlyShowIconAd("fly", 10, 80, 64, 48, false);
        GameBridge.cashCatShowIconAd("bd", 10, 140, 64, 48);
        GameBridge.flatAdsShowIconAd("flat", 10, 200, 64, 48);
        idle();
        // Visible leaf views after four provider shows; the final assertion expects 3 here, 1
        // after the newbyear, flat, cash-cat and AdFly hides, and 0 once the OkSpin icon is hidden
        // too.
        counts.add(shown(content));
        // the icon of ICON_CONFIG's slot 1: the show is counted; the icon is not built (its text's ellipsize mode is hidden)
        GameBridge.newbyearShowIconAd("1", 10, 20, 64, 64);
        idle();
        // The show count is stored in preferences under the slot id, so one show leaves 1.
        assertEquals(1, PrefsHelper.getInt(activity, "1", 0));
        GameBridge.newbyearOpenInteractive("1");
        GameBridge.newbyearHideInteractive("1");
        GameBridge.newbyearHideIconAd("1");
        GameBridge.flatAdsHideIconAd("flat");
        GameBridge.cashCatHideIconAd("bd");
        GameBridge.adFlyHideIconAd("fly");
        idle();
        counts.add(shown(content));
        GameBridge.okSpinHideIconAd("spin");
        idle();
        counts.add(shown(content));
        assertEquals(List.of(3, 1, 0), counts);

        // From here the ad manager's messages go into heard, which is still empty since no fake
        // adapter ran in this test.
        ads2.AdManager.getInstance().addAdListener(heard::add);
        // A pending order with id gs1; opening the interactive hands pending orders to the
        // listener.
        OkSpin.addGSpaceOrder(new GSpaceReward.GSpaceOrder("gem", "gs1", 1L));
        assertTrue(GameBridge.okSpinIsInteractiveReady("spin"));
        GameBridge.okSpinOpenInteractive("spin");
        idle();
        assertTrue(heard.toString().contains("\"gs1\""));
        heard.clear();
        // Consuming removes the order, so the second open no longer reports gs1.
        GameBridge.consumeGSpaceOrder("gs1");
        idle();
        GameBridge.okSpinOpenInteractive("spin");
        idle();
        assertFalse(heard.toString().contains("\"gs1\""));
    }

    @Test
    public void billingCallsGoToTheServer() throws Exception {
        // With no callback given it still replies, producing the only true reply asserted at the
        // end.
        GameBridge.checkBillingInitSuccess(null);
        assertTrue(GameBridge.isBillingInitSuccess());
        // the legacy session's Pomelo client, its handshake answered; the bodies of the requests sent are kept
        // (not the session's own acks, heartbeats and login)
        PomeloManager.getInstance().start();
        PomeloClient client = PomeloManager.getInstance().getClient();
        // Each outgoing frame arrives as bytes; stripping control characters removes the binary
        // headers. Empty frames and routes starting with conn. are dropped, others lose everything
        // before the first brace and their JSON body is kept; the lambda returns true in every
        // branch, since List.add returns true.
        client.setTransport(bytes -> {
            String frame = new String(bytes, StandardCharsets.UTF_8).replaceAll("[\\x00-\\x1f]", "");
            return frame.isEmpty() || frame.startsWith("conn.") || heard.add(frame.replaceAll("^[^{]*", ""));
        });
        // A handshake reply fed in: type 1, a zero byte and a big-endian length of 12, then the
        // 12-byte body {"code":200}.
        client.send(ByteBuffer.wrap("\1\0\0\14{\"code\":200}".getBytes(StandardCharsets.UTF_8)));
        // The private billing state is forced for the calls below and restored after them, so
        // later tests see the state the session set.
        Field state = field(BillingState.class, "state");
        Object was = state.get(BillingState.getInstance());
        state.set(BillingState.getInstance(), BillingState.BillingStatus.CONNECTED); // logged in
        GameBridge.launchBillingFlow("gems");
        GameBridge.consumeBillingIapPurchase("t1");
        GameBridge.refreshBilling();
        GameBridge.orderHistory("x");
        GameBridge.updateOrderState("x");
        GameBridge.pMaxCommonCreate(5, "{\"k\":\"v\"}");
        GameBridge.pMaxCreate(6, "card", "sub");
        GameBridge.pMaxGetConfig("{}");
        GameBridge.stuffCreate(7, "mail");
        state.set(BillingState.getInstance(), was);
        idle();
        // Of all the billing and server calls, only checkBillingInitSuccess replied to the script.
        assertEquals(List.of(": true"), ExportJavaFunction.SENT);
        // map keys and routes are hidden (""), so pMaxCreate's two values meet under one key
        assertEquals(List.of("{\"productIds\":[\"gems\"]}", "{\"purchaseToken\":\"t1\"}", "{}", "{}",
                "{\"sequence\":5,\"payload\":{\"k\":\"v\"},\"token\":\"\"}", "{\"sequence\":6,\"payload\":{\"\":\"sub\"},\"token\":\"\"}",
                "{\"productIds\":[\"\"]}", "{\"sequence\":7,\"payload\":{\"\":\"mail\"},\"token\":\"\"}"), heard);
    }

    @Test
    public void configServerTimeCodesAndDeviceChecks() {
        // data.region feeds the country code and payload.extras the typed lookups asserted below.
        config.RemoteConfigStore.getInstance().update("{\"code\":0,\"data\":{\"region\":\"BR\","
                + "\"payload\":{\"extras\":{\"music\":true,\"volume\":0.8,\"lang\":\"pt\"}}}}");
        assertTrue(GameBridge.getBooleanValue("music", false) && GameBridge.getEnableFunc("music"));
        assertEquals(0.8f, GameBridge.getNumberValue("volume", 0f), 0);
        assertEquals("pt", GameBridge.getStringValue("lang", "en"));
        // The value under music is a boolean, not a string, so the default comes back.
        assertEquals("en", GameBridge.getStringValue("music", "en"));
        assertEquals("BR", GameBridge.ipCountryCode());
        long now = System.currentTimeMillis();
        // Both server-time getters are checked against the device clock, within 60 s and 120 s.
        assertEquals(now, GameBridge.serverTimeMillisLong(), 60000);
        assertEquals(now, GameBridge.serverTimeMillis(), 120000);
        // The test's own package counts as installed, an unknown name does not.
        assertTrue(GameBridge.checkAppInstalled(activity.getPackageName()));
        assertFalse(GameBridge.checkAppInstalled("no.such.app"));
        GameBridge.getIpCountryCode(null);
        GameBridge.getCountryCode(null);
        // the locale's separator is hidden (""): the code is cut to its first two characters
        GameBridge.getCountryLanguageCode(null);
        // the connectivity service's name is hidden (""): no network is found
        GameBridge.checkNetworkAvailable(null);
        GameBridge.getServerTimeMillis(null);
        // The five callback-less queries reply in call order; the time reply is parsed after its
        // two-character ": " prefix and compared with the clock within a minute.
        assertEquals(List.of(": BR", ": US", ": en", ": false"), ExportJavaFunction.SENT.subList(0, 4));
        assertEquals(now, Long.parseLong(ExportJavaFunction.SENT.get(4).substring(2)), 60000);
    }

    @Test
    public void analyticsLoginErrorReportAndCallback() throws Exception {
        // record(true) captures the logEvent-family calls into the returned list; the
        // onEvent-family calls, reportError and onLoginSuccess are checked through the Analytics
        // log tag instead.
        List<JsonItem> events = AdEvents.record(true);
        ShadowLog.clear();
        GameBridge.logEvent("level");
        GameBridge.logEventNormal("json", "{\"a\":1}");
        // An empty value records nothing, as the five-entry list below shows.
        GameBridge.logEventNormal("empty", "");
        GameBridge.logEventStatus("state", "won");
        GameBridge.logEventJson("obj", new JSONObject(), true);
        GameBridge.logEventNormal("shop", Map.<String, Object>of("item", "sword"));
        GameBridge.onEvent("open");
        GameBridge.onEvent("tab", "shop");
        GameBridge.onEventMap("buy", "{\"item\":\"sword\"}");
        // Malformed JSON logs nothing: the expected Analytics lines have no entry for bad.
        GameBridge.onEventMap("bad", "{");
        GameBridge.onEventValue("spend", "{\"coins\":\"5\"}", 5);
        GameBridge.onLoginSuccess("u1", "https://t.example/");
        GameBridge.reportError("boom");
        // The reply goes to the script as "onDone: ok"; the null third argument is accepted.
        GameBridge.dispatchCallback("onDone", "ok", null);
        idle();
        List<String> kinds = new ArrayList<>();
        for (JsonItem e : events) {
            kinds.add(e.getClass().getSimpleName() + e.toJSONObject());
        }
        assertEquals(List.of("CountJsonItem{\"\":1}", "NestedJsonItem{\"\":{\"a\":1}}", "NameValuePair{\"\":\"won\"}",
                "NestedJsonItem{\"\":{}}", "MapJsonItem{\"\":{\"item\":\"sword\"}}"), kinds);
        List<String> analytics = new ArrayList<>();
        ShadowLog.getLogsForTag("Analytics").forEach(log -> analytics.add(log.msg));
        assertEquals(List.of("error boom", "event open", "event tab value shop", "event buy params {item=sword}",
                "event spend params {coins=5} count 5", "event  value https://t.example/"), analytics);
        assertEquals(List.of("onDone: ok"), ExportJavaFunction.SENT);
    }

    @Test
    public void storeAndWebPagesMediationDebuggerAndVibration() {
        GameBridge.openAppInPlay("com.example.game");
        idle();
        assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
        GameBridge.openWebPage("https://example.org/");
        idle();
        assertEquals("https://example.org/", shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowLog.clear();
        // The debugger call logs at once, so the log is read without idle().
        GameBridge.showMediationDebugger();
        // offline, the SDK starts the debugger or says it can't
        assertTrue(ShadowLog.getLogsForTag("AppLovinSdk").get(0).msg.contains("mediation debugger"));
        // the vibrator service's name is hidden (""): no vibrator is found, nothing vibrates
        GameBridge.vibrateOneShot(100, 50);
        GameBridge.vibrateWaveform("{\"\":[0,100]}", -1);
        GameBridge.vibrateCancel();
        idle();
        // The shadow vibrator must report not vibrating after the one-shot, waveform and cancel
        // calls.
        assertFalse(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void initSetsTheStatusAndFadesTheLaunchMaskOut() {
        // The launch mask is the content frame's first child when the activity starts.
        View mask = content.getChildAt(0);
        // Reset so that initSdk's setting of the flag can be seen.
        AdLifecycleManager.getInstance().sdkReady = false;
        GameBridge.initSdk("app", 1, "ch.", "extra");
        assertTrue(AdLifecycleManager.getInstance().sdkReady);
        assertEquals(1, AdLifecycleManager.getInstance().getStatusCode());
        assertEquals("ch.", AdLifecycleManager.getInstance().getStatusMessage());
        idle();
        // After the first idle the fade has begun but alpha still reads 1; within 600 ms of looper
        // time the mask is removed from its parent.
        assertEquals(1f, mask.getAlpha(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(mask.getParent());
        // A later init with status 0 overwrites the stored status code.
        GameBridge.init("app", 0, "");
        assertEquals(0, AdLifecycleManager.getInstance().getStatusCode());
    }

    @Test
    public void adEventsReachTheScriptOnceTheSdkIsReady() {
        // the AdFly rewarded video and the OkSpin interactive (as interstitial) of the waterfalls;
        // the banner's offline load failure, which may come at any time, is kept from the script
        ads2.BannerAd.getInstance().setListener(null);
        AdLifecycleManager.getInstance().sdkReady = false;
        Cocos2dxJavascriptJavaBridge.SENT.clear();
        // Before init the ready flag is false, so this show's events are not sent.
        GameBridge.showRewardedVideoAd("early");
        idle();
        assertEquals(List.of(), Cocos2dxJavascriptJavaBridge.SENT);
        // notification names are hidden (""): each script is the channel and the value
        GameBridge.init("app", 0, "ch.");
        GameBridge.showRewardedVideoAd("d");
        idle();
        GameBridge.showInterstitialAd("f");
        idle();
        // rewarded video: shown, rewarded (no value), closed; interstitial: shown, closed
        assertEquals(List.of("ch.d", "ch.", "ch.d", "ch.f", "ch.f"), Cocos2dxJavascriptJavaBridge.SENT);
    }
}
