/*
 * Robolectric tests that drive an H5 reward page from opening to closing, and that check the cap
 * on how many times a slot is shown. The first test registers a listener that records each
 * callback as a word in `events`. It puts an `H5PageController` into the manager's active ads
 * under the slot's id and opens the slot. It then works the page's countdown bar through the
 * main-looper clock and checks the order ready, clicked, closed. The second test clears
 * `PrefsHelper`'s static preferences, initialises `AppRuntime`, loads a one-entry config and shows
 * the slot twice.
 */
package com.appsflyer.ad.newbyear.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import app.android.AppRuntime;
import app.android.PrefsHelper;
import callback.AdListener;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5AdTest.HiddenColor.class)
public class H5AdTest {
    /** The page header's colour name is one of the app's hidden strings (XorCodec gives ""): stand in a colour for it. */
    @Implements(Color.class)
    public static class HiddenColor {
        /**
         * Returns `DKGRAY` for any name, so the header's colour lookup cannot throw
         * `IllegalArgumentException` as the framework's `parseColor` does for a name it doesn't
         * know.
         */
        @Implementation
        protected static int parseColor(String name) {
            return Color.DKGRAY;
        }
    }

    /**
     * Callbacks are appended in arrival order, so the tests check both which events came and at
     * which position.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Depth-first, pre-order search that returns the first view that is an instance of `type`, `v`
     * itself included, or null when none is. It reaches the `WebView` and `ProgressBar` inside the
     * page without depending on its layout.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rewardPageOfASlotUnlocksAfterItsCountdown() {
        // With this property Robolectric's `CountDownTimer` ticks on the looper's clock, so
        // `idleFor` below advances the countdown.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().setListener(new AdListener() {
            public void onClicked(String json) {
                events.add("clicked");
            }

            public void onClosed(String json) {
                events.add("closed");
            }

            public void onLoaded(String json) {
                events.add("loaded");
            }

            public void onReady(String json) {
                events.add("ready");
            }
        });
        AdSlot slot = new AdSlot();
        slot.info = new AdInfo();
        slot.info.id = "page";
        slot.info.group = "";
        slot.info.url = "https://h5.test/page";
        // `endTime` 3 is counted in seconds: the bar ends at 3000 further down, so the countdown
        // lasts 3000 ms.
        slot.info.endTime = 3;
        // the H5 type is a hidden string, so parseConfig makes no page here: it is handed to the manager as createActiveAd would
        H5PageController controller = new H5PageController(activity, slot.info);
        // Keyed by "page", the same string as `slot.info.id`, so opening the slot reaches this
        // controller.
        AdManager.getInstance().getActiveAds().put("page", controller);
        slot.openInteractive();
        H5PageView page = controller.getPage();
        // The page is attached straight to the activity's `android.R.id.content` frame.
        assertEquals(activity.findViewById(android.R.id.content), page.getParent());
        assertEquals("https://h5.test/page", shadowOf((WebView) find(page, WebView.class)).getLastLoadedUrl());
        ProgressBar bar = (ProgressBar) find(page, ProgressBar.class);
        // The clickable reward bar is the `ProgressBar`'s parent, so clicks are sent to it and not
        // to the bar.
        View rewardBar = (View) bar.getParent();

        // The first click starts the countdown and reports nothing yet.
        rewardBar.performClick();
        // 2900 ms is just short of the 3 s end time, so no callback has fired, but more than 2000
        // of the 3000 progress units have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(events.isEmpty());
        assertTrue(bar.getProgress() > 2000);
        // 200 ms more crosses 3000 ms: the countdown finishes, reports "ready" once and fills the
        // bar to 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("ready"), events);
        assertEquals(3000, bar.getProgress());
        // Once the countdown is done, a click on the same bar reports "clicked" and does not start
        // it again.
        rewardBar.performClick();
        assertEquals("clicked", events.get(1));
        View web = find(page, WebView.class);
        // The key listener is read by reflection from `View`'s internal listener info, because
        // `View` has no public getter for it.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(web, "getListenerInfo"), "mOnKeyListener");
        // A plain letter key-down is let through without reporting anything or closing the page.
        keys.onKey(web, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals(2, events.size()); // typing into the page keeps it open

        ((ViewGroup) page.getChildAt(0)).getChildAt(0).performClick();
        // The first child of the page's first child works as the close button: the click reports
        // "closed" and detaches the page.
        assertEquals("closed", events.get(2));
        assertNull(page.getParent());
        slot.close(); // hiding the slot after its page closed: no second "closed"
        assertEquals(3, events.size());
        // Cleared so that later tests get Robolectric's default timer.
        System.clearProperty("robolectric.useRealCountDownTimer");
    }

    @Test
    public void showsAreCappedByTheSlotsCount() throws Exception {
        // Nulls `PrefsHelper`'s static `prefs` by reflection, so a preferences object cached in an
        // earlier test is not carried into this one.
        Field prefs = PrefsHelper.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // `AppRuntime` is given the application context before the manager parses its config or
        // shows anything.
        AppRuntime.init(activity.getApplicationContext());
        // each field of an entry is read under the same hidden key: 1 is the id, the cap and the interval
        AdManager.getInstance().parseConfig("{\"\":{\"\":[{\"\":1}]}}");
        // With a cap of 1, this second call must be refused, which leaves the stored count at 1.
        AdManager.getInstance().showAd(activity, "1", 10, 20, 64, 64);
        AdManager.getInstance().showAd(activity, "1", 10, 20, 64, 64);
        // the limiter keeps its count under the slot id (its key prefix is hidden)
        assertEquals(1, PrefsHelper.getInt(activity, "1", 0));
    }
}
