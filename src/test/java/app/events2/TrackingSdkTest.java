/*
 * Tests TrackingSdk's choice of backend, how each logging call becomes a queued item, when
 * EventQueue schedules a flush, that EventUploader keeps its batch after a bad reply, and the
 * session pulse and end reports. reset clears TrackingSdk.impl, the static init flag and the prefs
 * through reflection, so each test starts uninitialized. setStatic and field reach private static
 * and instance fields. takeQueued reads the session backend's uploader queue under the list's own
 * lock and empties it, so later assertions see only what their own steps added.
 */
package app.events2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.android.PrefsHelper;
import app.jsonitems.EmptyJsonItem;

@RunWith(RobolectricTestRunner.class)
public class TrackingSdkTest {

    @Before
    public void reset() throws Exception {
        TrackingSdk.impl = null;
        setStatic(app.session.SessionManager.class, "sInitialized", false);
        setStatic(app.android.PrefsHelper.class, "prefs", null);
    }

    static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** The item types waiting in the session backend's uploader, oldest first; clears the queue. */
    static List<String> takeQueued() throws Exception {
        List<PendingEvent> pending = field(field(TrackingSdk.impl, "uploader"), "pending");
        List<String> names = new ArrayList<>();
        synchronized (pending) {
            for (PendingEvent event : pending) {
                names.add(event.getEvent().getClass().getSimpleName());
            }
            pending.clear();
        }
        return names;
    }

    @Test
    public void startPicksSessionBackendAndQueuesStartEvents() throws Exception {
        // Building AppActivity runs its start-up, which must leave TrackingSdk.impl set.
        Robolectric.buildActivity(AppActivity.class).setup();
        // the user id is the hidden marker: the session backend takes the events
        assertTrue(TrackingSdk.impl instanceof SessionManager);
        assertTrue(ShadowLog.getLogsForTag("Analytics").size() > 0);
        // the start events' names are hidden (empty in this build): an event without a name is dropped
        assertEquals(new ArrayList<String>(), takeQueued());
    }

    @Test
    public void eachKindOfEventIsQueuedWithItsItem() throws Exception {
        // This call comes before init; takeQueued after init empties the queue, so the assertion
        // below sees only the calls that follow.
        TrackingSdk.logEventDefault("level", "start");
        TrackingSdk.init(RuntimeEnvironment.getApplication());
        takeQueued();

        TrackingSdk.logEventDefault("level", "start");
        TrackingSdk.logEventWithValue("coins", 5);
        TrackingSdk.logStringEvent("config", "{\"a\":1}");
        TrackingSdk.logStringEvent("broken", "{");
        Map<String, Object> params = new HashMap<>();
        params.put("item", "sword");
        TrackingSdk.logMapEvent("shop", params);
        TrackingSdk.logObjectEvent("profile", new JSONObject());
        TrackingSdk.logPriorityEvent("referrer", "utm");
        TrackingSdk.logEventDefault("", "ignored");
        TrackingSdk.logAdSimple("max", "rewarded", "unit-1", "REWARDED", "0.01", 0.01);

        // Nine calls yield eight queued items, oldest first, so one of the calls adds nothing.
        assertEquals(Arrays.asList("NameValuePair", "CountJsonItem", "NestedJsonItem", "MapJsonItem",
                "NestedJsonItem", "TypeValueItem", "NestedJsonItem", "TrackingEvent"), takeQueued());
    }

    @Test
    public void eventQueueFlushesAtTenEventsOnPriorityPauseAndFlush() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        EventQueue queue = new EventQueue();
        // Set as impl so the static TrackingSdk calls below reach this queue.
        TrackingSdk.impl = queue;
        Handler worker = field(queue, "workerHandler");
        // Pausing the worker looper leaves posted messages pending, so hasMessages(1) can observe
        // a scheduled flush before it runs.
        shadowOf(worker.getLooper()).pause();

        // Nine non-priority events stay below the threshold and schedule nothing; the tenth,
        // below, posts message 1.
        for (int i = 0; i < 9; i++) {
            queue.handleRequest("e", new EmptyJsonItem(), false);
        }
        assertFalse(worker.hasMessages(1));
        queue.handleRequest("e", new EmptyJsonItem(), false);
        assertTrue(worker.hasMessages(1));

        // Message 1 is removed before each trigger, so a message left by the previous step cannot
        // satisfy the next assertion.
        worker.removeMessages(1);
        TrackingSdk.logLaunch();
        assertTrue(worker.hasMessages(1));
        worker.removeMessages(1);
        TrackingSdk.onPause();
        assertTrue(worker.hasMessages(1));
        worker.removeMessages(1);
        TrackingSdk.flush();
        assertTrue(worker.hasMessages(1));
        worker.removeMessages(1);
        // Going inactive schedules no flush.
        TrackingSdk.setActive(false);
        assertFalse(worker.hasMessages(1));

        // every 60 s as well; with no network nothing is sent and nothing is lost
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(worker.hasMessages(1));
        shadowOf(worker.getLooper()).idle();
        List<PendingEvent> pending = field(queue, "pendingEvents");
        // Every event added above is still held after the flush ran: eleven in all.
        assertEquals(11, pending.size());
    }

    @Test
    public void uploaderKeepsItsBatchWhenTheStartIdReplyIsNotJson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the real connectivity service under a second name, so the uploader finds a
        // connectivity service.
        shadowOf(app).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        AppContext.init(app);
        MockWebServer server = new MockWebServer();
        // Two replies are queued; the first is plain text rather than JSON.
        server.enqueue(new MockResponse().setBody("busy"));
        server.enqueue(new MockResponse().setBody("{\"\":0}"));
        server.start();
        // the hidden prefs keys meet under "": the server's address is the user id as well
        PrefsHelper.putString(app, "", server.url("/").toString());
        EventUploader uploader = new EventUploader();
        List<PendingEvent> pending = field(uploader, "pending");
        pending.add(new PendingEvent("e", new EmptyJsonItem()));
        uploader.flush();
        server.shutdown();
        // The batch of one survives the non-JSON reply instead of being dropped.
        assertEquals(1, pending.size());
    }

    @Test
    public void sessionStartPulseBackgroundAndEndAreReported() throws Exception {
        TrackingSdk.init(RuntimeEnvironment.getApplication());
        takeQueued();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

        ShadowLog.clear();
        // Advancing the main looper by 30 s runs the pulse scheduled when the session started.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        List<ShadowLog.LogItem> analytics = ShadowLog.getLogsForTag("Analytics");
        // the pulse: 30 s since the session started
        assertTrue(analytics.get(0).msg.endsWith("count 30000"));

        ShadowLog.clear();
        activity.pause().stop();
        analytics = ShadowLog.getLogsForTag("Analytics");
        // a pulse for the time since the last one, then the session's end with its whole length
        assertTrue(analytics.get(0).msg.matches("event  params \\{\\} count \\d{1,4}"));
        String end = analytics.get(analytics.size() - 1).msg;
        // The end value is the last word of the final log line and must cover at least the 30000
        // ms already advanced.
        assertTrue(Long.parseLong(end.substring(end.lastIndexOf(' ') + 1)) >= 30000);
    }
}
