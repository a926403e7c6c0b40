/*
 * Tests AttributionTracker's mapping of event names to Adjust tokens and its getRdType answer,
 * reading what reached Adjust from the log lines tagged Adjust. init starts Adjust with the app
 * token, and setExtras installs the name-to-token map. After that, mapped and named track calls
 * and TrackingSdk events go out as Adjust events, with revenue, currency and order only when they
 * are given.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.events2.TrackingSdk;
import app.tracking.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class AttributionTrackerTest {

    private static List<String> adjustLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void initMapsEventsToTokensAndTracksThroughAdjust() {
        Application app = RuntimeEnvironment.getApplication();
        AttributionTracker.init(app, "app-token");
        assertTrue(adjustLog().get(0).startsWith("start app-token"));

        Map<String, String> tokens = new HashMap<>();
        tokens.put("purchase", "tok-purchase");
        tokens.put("", "tok-launch");
        AttributionTracker.setExtras(tokens);
        // Setting the same map twice still sends the launch token only once, as the log count
        // shows.
        AttributionTracker.setExtras(tokens);
        assertTrue(AttributionTracker.trackMappedEvent("purchase", 1.99, "USD", "order-1"));
        // A name absent from the map sends nothing and answers false.
        assertFalse(AttributionTracker.trackNamedEvent("unknown", 1.0, "USD"));
        // An event logged through TrackingSdk reaches Adjust with the mapped token but no revenue.
        TrackingSdk.logEventWithValue("purchase", 1);

        List<String> log = adjustLog();
        // the launch event goes once, on the first non-empty mapping
        assertEquals("event tok-launch revenue null null order null", log.get(1));
        assertEquals("event tok-purchase revenue 1.99 USD order order-1", log.get(2));
        assertEquals("event tok-purchase revenue null null order null", log.get(3));
        // Four lines in all: the start, the launch event and the two purchase events.
        assertEquals(4, log.size());

        // Once the map is cleared, even a name that was mapped before answers false.
        AttributionTracker.setExtras(null);
        assertFalse(AttributionTracker.trackEvent("purchase"));
    }

    @Test
    public void rdTypeAnswersTheStoredTypeElseTheAttribution() {
        Application app = RuntimeEnvironment.getApplication();
        AttributionTracker.init(app, "app-token");
        PrefsUtil.putString(app, "", "video");
        // A stored type is returned as it is, ahead of any attribution.
        assertEquals("video", AttributionTracker.getRdType());

        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Some Network";
        attribution.creative = "playable_v2";
        Adjust.setAttribution(attribution);
        PrefsUtil.putString(app, "", "");
        // none stored: the first creative keyword found (hidden keywords are empty here, so the first)
        assertEquals("", AttributionTracker.getRdType());
    }
}
