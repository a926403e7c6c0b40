package app.cocos.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import ads.bridge.AdCallbackRouter;
import ads.bridge.AdLifecycleManager;
import ads.bridge.BaseAdCallback;
import app.android.AppRuntime;

import com.appsflyer.StoreProduct;
import com.appsflyer.UnconsumedPurchase;
import com.appsflyer.SubscriptionInfo;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Java-to-script notifications through both engine bridges and the router. */
@RunWith(RobolectricTestRunner.class)
public class CocosBridgesTest {
    private static final String PRODUCT = "[{\\\"id\\\":\\\"p\\\",\\\"BybIXIZ_bbpp\\\":\\\"1.99\\\",\\\"xvjvmhH_bbpp\\\":\\\"USD\\\",\\\"type\\\":\\\"inapp\\\"}]";
    private static final String PURCHASE = "[{\\\"id\\\":\\\"p\\\",\\\"orderId\\\":\\\"o\\\"}]";
    private static final String SUBSCRIPTION = "[{\\\"id\\\":\\\"s\\\",\\\"expireTime\\\":5}]";

    @Before
    public void reset() {
        // no MAX unit for these runs: the units' load failures would reach the bridges as ad events
        Context app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.remove("MAX_UNIT_ID_INTERSTITIAL");
        meta.remove("MAX_UNIT_ID_REWARD");
        meta.remove("MAX_UNIT_ID_BANNER");
        Cocos2dxJavascriptJavaBridge.SENT.clear();
        CocosJavascriptJavaBridge.SENT.clear();
        AdLifecycleManager.getInstance().sdkReady = true;
        AdLifecycleManager.getInstance().setStatus(0, "ch.", "");
        AdCallbackRouter.getInstance().setCallback(null);
    }

    private static int notifyEach(BaseAdCallback b) {
        StoreProduct product = new StoreProduct();
        product.id = "p";
        product.BybIXIZ_bbpp = "1.99";
        product.xvjvmhH_bbpp = "USD";
        product.type = "inapp";
        UnconsumedPurchase purchase = new UnconsumedPurchase();
        purchase.id = "p";
        purchase.orderId = "o";
        SubscriptionInfo subscription = new SubscriptionInfo();
        subscription.id = "s";
        subscription.expireTime = 5;
        boolean[] sent = {b.setConsent(true), b.setUserId("v"),
                b.cacheBannerAds(Collections.singletonList(product)), b.cacheNativeAds(Collections.singletonList(product)),
                b.cacheInterstitialAds(Collections.singletonList(purchase)),
                b.cacheRewardAds(Collections.singletonList(subscription)),
                b.loadNativeAd("v"), b.loadInterstitial("v"), b.loadRewardedVideo("v")};
        b.initSdk();
        b.showBannerAd("v");
        b.hideBanner("v");
        b.onInterstitialAdClicked("v");
        b.onRewardedVideoAdClosed("v");
        b.logMessage(null);
        b.reportLoaded("v");
        b.reportFailed("v");
        b.reportError("v");
        b.reportClicked("v");
        b.reportShown("v");
        b.reportRewarded("v");
        int count = 0;
        for (boolean s : sent) {
            count += s ? 1 : 0;
        }
        return count;
    }

    @Test
    public void cocos2dxBridgeSendsEachNotificationUnderTheChannel() {
        AppRuntime.init(Robolectric.buildActivity(AppActivity.class).setup().get());
        assertEquals(9, notifyEach(new Cocos2dxJsBridge()));
        assertEquals(Arrays.asList("ch.true", "ch.v", "ch." + PRODUCT, "ch." + PRODUCT, "ch." + PURCHASE,
                "ch." + SUBSCRIPTION, "ch.v", "ch.v", "ch.v", "ch.", "ch.v", "ch.v", "ch.v", "ch.v", "ch.null",
                "ch.v", "ch.", "ch.", "ch.v", "ch.v", "ch."), Cocos2dxJavascriptJavaBridge.SENT);

        Cocos2dxJavascriptJavaBridge.SENT.clear();
        AdLifecycleManager.getInstance().setStatus(1, "ch.", "");
        new Cocos2dxJsBridge().setUserId("v");
        AdLifecycleManager.getInstance().setStatus(0, null, "");
        new Cocos2dxJsBridge().setUserId("w");
        assertEquals(Arrays.asList("v", "w"), Cocos2dxJavascriptJavaBridge.SENT);
    }

    @Test
    public void cocosCreatorBridgeSendsEachNotificationByName() {
        AppRuntime.init(Robolectric.buildActivity(CocosActivity.class).setup().get());
        assertEquals(9, notifyEach(new CocosJsBridge()));
        assertEquals(Arrays.asList("setConsenttrue", "setUserIdv", "cacheBannerAds" + PRODUCT,
                "cacheNativeAds" + PRODUCT, "cacheInterstitialAds" + PURCHASE, "cacheRewardAds" + SUBSCRIPTION,
                "loadNativeAdv", "loadInterstitialv", "loadRewardedVideov", "initSdk", "showBannerAdv", "hideBannerv",
                "onInterstitialAdClickedv", "onRewardedVideoAdClosedv", "logMessagenull", "reportLoadedv",
                "reportFailedv", "reportErrorv", "reportClickedv", "reportShownv", "reportRewardedv"),
                CocosJavascriptJavaBridge.SENT);
    }

    @Test
    public void bothBridgesEscapeQuotesNewlinesAndControlCharacters() {
        String value = "a'b\"c\\d\ne\r\tf`${}\u0001\u2028";
        String escaped = "a\\'b\\\"c\\\\d\\ne\\r\\tf\\`\\${}\\u0001\\u2028";
        AppRuntime.init(Robolectric.buildActivity(AppActivity.class).setup().get());
        new Cocos2dxJsBridge().setUserId(value);
        AppRuntime.init(Robolectric.buildActivity(CocosActivity.class).setup().get());
        new CocosJsBridge().setUserId(value);
        assertEquals(Collections.singletonList("ch." + escaped), Cocos2dxJavascriptJavaBridge.SENT);
        assertEquals(Collections.singletonList("setUserId" + escaped), CocosJavascriptJavaBridge.SENT);
    }

    @Test
    public void bridgesRefuseBeforeSdkReadyOrUnderAnotherEngine() {
        AppRuntime.init(Robolectric.buildActivity(CocosActivity.class).setup().get());
        assertFalse(new Cocos2dxJsBridge().setUserId("v"));
        AdLifecycleManager.getInstance().sdkReady = false;
        assertEquals(0, notifyEach(new CocosJsBridge()));
        AppRuntime.init(Robolectric.buildActivity(AppActivity.class).setup().get());
        assertEquals(0, notifyEach(new Cocos2dxJsBridge()));
        assertFalse(new CocosJsBridge().setUserId("v"));
        assertEquals(0, Cocos2dxJavascriptJavaBridge.SENT.size() + CocosJavascriptJavaBridge.SENT.size());
    }

    @Test
    public void routerHandsCallsToTheActiveBridge() {
        assertFalse(AdCallbackRouter.getInstance().setConsent(true));
        AdCallbackRouter.getInstance().showBanner("none");

        Robolectric.buildActivity(AppActivity.class).setup();
        AdCallbackRouter router = AdCallbackRouter.getInstance();
        assertTrue(router.setConsent(false) & router.setUserId("u") & router.loadRewardedVideo("r")
                & router.loadNativeAd("n") & router.loadInterstitial("i")
                & router.cacheBannerAds(new ArrayList<>()) & router.cacheNativeAds(new ArrayList<>())
                & router.cacheInterstitialAds(new ArrayList<>()) & router.cacheRewardAds(new ArrayList<>()));
        router.showBanner("b");
        assertEquals(Arrays.asList("ch.false", "ch.u", "ch.r", "ch.n", "ch.i", "ch.[]", "ch.[]", "ch.[]", "ch.[]",
                "ch.b"), Cocos2dxJavascriptJavaBridge.SENT);

        AppRuntime.init(Robolectric.buildActivity(CocosActivity.class).setup().get());
        router.setCallback(new CocosJsBridge());
        router.showBanner("b");
        assertEquals(Collections.singletonList("showBannerAdb"), CocosJavascriptJavaBridge.SENT);
        assertEquals(10, Cocos2dxJavascriptJavaBridge.SENT.size());
    }
}
