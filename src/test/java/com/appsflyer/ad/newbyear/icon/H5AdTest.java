package com.appsflyer.ad.newbyear.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5AdTest.HiddenColor.class)
public class H5AdTest {
    /** The page header's colour name is one of the app's hidden strings (XorCodec gives ""): stand in a colour for it. */
    @Implements(Color.class)
    public static class HiddenColor {
        @Implementation
        protected static int parseColor(String name) {
            return Color.DKGRAY;
        }
    }

    private final List<String> events = new ArrayList<>();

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
    public void rewardPageUnlocksAfterItsCountdown() {
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo2 info = new AdInfo2();
        info.id = "page";
        info.group = "";
        info.url = "https://h5.test/page";
        info.endTime = 3;
        H5PageController controller = new H5PageController(activity, info);
        controller.setListener(new H5PageController.PageListener() {
            public void onClose() {
                events.add("close");
            }

            public void onReward() {
                events.add("reward");
            }

            public void onRewardClick() {
                events.add("rewardClick");
            }
        });
        controller.show();
        H5PageView page = controller.getPage();
        assertEquals(activity.findViewById(android.R.id.content), page.getParent());
        assertEquals("https://h5.test/page", shadowOf((WebView) find(page, WebView.class)).getLastLoadedUrl());
        ProgressBar bar = (ProgressBar) find(page, ProgressBar.class);
        View rewardBar = (View) bar.getParent();

        rewardBar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(events.isEmpty());
        assertTrue(bar.getProgress() > 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("reward"), events);
        assertEquals(3000, bar.getProgress());
        rewardBar.performClick();
        assertEquals("rewardClick", events.get(1));

        ((ViewGroup) page.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("close", events.get(2));
        assertNull(page.getParent());
        System.clearProperty("robolectric.useRealCountDownTimer");
    }
}
