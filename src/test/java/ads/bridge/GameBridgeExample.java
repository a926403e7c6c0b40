/*
 * A runnable walk-through rather than a check: it asserts nothing and prints each stage. It starts
 * AppActivity under Robolectric and initializes the bridge. It then calls the script-facing
 * entries in three groups: those that answer through replies recorded in ExportJavaFunction.SENT,
 * those that return a value at once, and fire-and-forget calls whose effects show in the next
 * started activity and in Cocos2dxJavascriptJavaBridge.SENT.
 */
package ads.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import layaair.game.browser.ExportJavaFunction;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README example: the game script's part. Starts the app, calls GameBridge's entries in turn, prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeExample {
    @Test
    public void scriptCallsTheBridge() {
        // setup() runs the activity through onCreate and onResume, so all of AppActivity's wiring
        // is in place before the bridge is called.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Cleared after startup, so the printed replies come only from the calls below.
        ExportJavaFunction.SENT.clear();
        GameBridge.initSdk("game", 0, "", "");
        // One second of main Looper time lets the posted startup work run, including the launch
        // mask's fade, before readiness and the view count are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("init: SDK ready " + AdLifecycleManager.getInstance().sdkReady + ", views left over the game "
                + ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() + " (the launch mask faded out)");

        // These calls answer through replies collected in ExportJavaFunction.SENT rather than
        // through return values.
        GameBridge.checkRewardedVideo(null, "level_end");
        GameBridge.checkInterstitialAd(null, "level_end");
        GameBridge.checkBillingInitSuccess(null);
        GameBridge.getServerTimeMillis(null);
        GameBridge.getCountryCode(null);
        GameBridge.getCountryLanguageCode(null);
        GameBridge.getIpCountryCode(null);
        GameBridge.checkNetworkAvailable(null);
        GameBridge.dispatchCallback("onReady", "ok", null);
        System.out.println("replies through CallBackToJS (method: value; the methods are hidden, \"\"): " + ExportJavaFunction.SENT);

        System.out.println("returned: hasRewardedVideoAd " + GameBridge.hasRewardedVideoAd("level_end")
                + ", isBillingInitSuccess " + GameBridge.isBillingInitSuccess()
                + ", getBooleanValue(music, true) " + GameBridge.getBooleanValue("music", true)
                + ", getStringValue(lang, en) " + GameBridge.getStringValue("lang", "en")
                + ", serverTimeMillisLong " + GameBridge.serverTimeMillisLong()
                + ", countryCode " + GameBridge.countryCode()
                + ", isNetworkAvailable " + GameBridge.isNetworkAvailable()
                + ", checkAppInstalled(self) " + GameBridge.checkAppInstalled(activity.getPackageName())
                + ", getRdType \"" + GameBridge.getRdType() + "\""
                + ", okSpinIsIconReady " + GameBridge.okSpinIsIconReady("spin"));

        GameBridge.logEvent("level_end");
        GameBridge.onEvent("level_end", "3");
        GameBridge.showRewardedVideoAd("level_end");
        GameBridge.showBannerAd(0);
        GameBridge.launchBillingFlow("gems");
        GameBridge.openWebPage("https://example.org/");
        // Idling runs the work these calls posted to the main thread, so the started activity can
        // be read afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("page opened: " + shadowOf(activity).getNextStartedActivity());
        System.out.println("Java-to-script notifications (Cocos2d-x bridge): " + Cocos2dxJavascriptJavaBridge.SENT);
    }
}
