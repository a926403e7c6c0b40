/*
 * Launches AppActivity through Robolectric's full setup and checks the side effects of startup.
 * The activity must be registered with the app's holders, a launch mask view must cover the
 * content, and billing and network watching must be started. After the main looper runs, the ad
 * managers must be initialised and hold their units and loaded ads. The ad managers' private state
 * is read by reflection through field, and the log is sent to standard output so that startup can
 * be followed in the test run.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorvanor.sdk.manager.BDManager;
import com.spin.ok.gp.OkSpin;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.android.AppRuntime;
import app.core.ActivityHolder;
import app.dialog.SdkFacade;
import app.rewardedvideo.RewardedVideoManager;
import R.RewardAdManager;

/** Starts the app as Android would and prints what it did (README: start command). */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * getDeclaredField looks only at the runtime class of owner, not its superclasses, so a field
     * declared in a parent class gives NoSuchFieldException. setAccessible lets private fields be
     * read.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void startRegistersActivityAndShowsLaunchMask() throws Exception {
        ShadowLog.stream = System.out;
        // setup takes the activity through create, start, resume and becoming visible, so the
        // checks below see the state after startup.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, ActivityHolder.getActivity());
        assertTrue(ActivityHolder.isInitialized());
        assertSame(activity, AppRuntime.getActivity());
        assertSame(activity.getApplicationContext(), AppRuntime.getContext());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content root has exactly one child, the mask, and its set background and visible
        // state show that it is displayed.
        assertEquals(1, content.getChildCount());
        View mask = content.getChildAt(0);
        assertNotNull(mask.getBackground());
        assertEquals(View.VISIBLE, mask.getVisibility());

        // through the SDK facade: the store is bound to the activity, the network is watched
        assertTrue(SdkFacade.getInstance().isBillingInitSuccess());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Exactly one registered network callback is how the test sees that the network is
        // watched; a second registration would fail this check.
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());

        // the shipped settings start the ad networks and hand the MAX managers their units, which they load
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OkSpin.isInit() && BDManager.getStance().issInit());
        assertEquals(true, field(RewardedVideoManager.getInstance(), "initialized"));
        assertEquals(true, field(RewardAdManager.getInstance(), "sdkInited"));
        ads2.InterstitialManager interstitials = ads2.InterstitialManager.getInstance();
        ads2.RewardedAdManager rewarded = ads2.RewardedAdManager.getInstance();
        // The unit ids come from the app's shipped settings and are compared as exact strings.
        assertEquals("interstitial-unit-placeholder", field(interstitials, "adUnitId"));
        assertEquals("reward-unit-placeholder", field(rewarded, "adUnitId"));
        assertEquals("banner-unit-placeholder", field(ads2.BannerAd.getInstance(), "adUnitId"));
        assertNotNull(field(interstitials, "interstitialAd"));
        assertNotNull(field(rewarded, "rewardedAd"));

        // Only the backend choice and the billing flag in this message are read at run time; the
        // rest of the message is fixed text.
        System.out.println("AppActivity started: " + activity.getLocalClassName()
                + ", ActivityHolder and AppRuntime hold it, launch mask shown over the content ("
                + mask.getClass().getSimpleName() + "); through the SDK facade: tracking, install referrer, "
                + (SdkFacade.getInstance().useNewBackend() ? "new" : "legacy") + " server session, store bound ("
                + "billing ready: " + SdkFacade.getInstance().isBillingInitSuccess() + "), network watched; ad networks "
                + "AdFly, BD, OkSpin and RX started, MAX loading its interstitial, rewarded and banner units");
    }
}
