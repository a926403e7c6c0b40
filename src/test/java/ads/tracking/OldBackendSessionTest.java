/*
 * Runs the old backend's session end to end against a MockWebServer playing a Pomelo server; all
 * tests share one server, one live session and static queues, so they must run in name order. Only
 * the first test calls start(), which resets the event bus, lists a dead URL before the mock,
 * seeds the store and game callback and starts the SDK facade; later tests continue on that
 * connection. PomeloServer decodes each binary frame, answers handshakes and requests and records
 * routes in received, while bus subscribers fill events and the game callback fills game. next()
 * and await() poll those queues while advancing the main looper.
 */
package ads.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ads.bridge.AdCallbackRouter;
import ads.bridge.BaseAdCallback;

import app.android.AppRuntime;
import app.dialog.SdkFacade;
import app.events.EventBus;
import app.events.EventType;
import app.pomelo.bridge.PomeloManager;
import app.pomelo.bridge.PomeloSender;
import model.RequestPayload;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;
import protocol.Messages;
import protocol.ServerEvent;
import requests.HeartbeatRequest;

/**
 * The old backend's session against a local Pomelo server, from the SDK facade's start: ad-id wait,
 * host choice (one URL dead), Pomelo handshake and login, the store's product list, requests by id,
 * pushes, sends, errors, the legacy store's lists, clock and orders, then losing the server and the
 * reconnect backoff, network change and foreground.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OldBackendSessionTest {
    /**
     * One server for the whole class, started once and never restarted, so its request count grows
     * across tests.
     */
    static final MockWebServer server = new MockWebServer();
    /**
     * Bus events in arrival order: status values, message bodies and push routes; next() takes
     * from it.
     */
    static final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    /**
     * What the server got, in order: text frames, request routes and unexpected package types.
     */
    static final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    /**
     * Reply body per route; a route without an entry gets a default carrying uid u1 and the route
     * itself.
     */
    static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Last request body per route, for checking what the client sent.
     */
    static final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Last request id per route, so a held request can be answered later.
     */
    static final Map<String, Integer> ids = new ConcurrentHashMap<>();
    /**
     * What the game heard through the ad callback, as "action value".
     */
    static final List<String> game = new CopyOnWriteArrayList<>();
    static Activity activity;
    /**
     * While true the dispatcher answers 503 instead of upgrading, so every connect fails.
     */
    static volatile boolean refuse;
    /**
     * The server end of the current socket, set on open; tests push through it or close it to drop
     * the session.
     */
    static volatile WebSocket client;

    /** Answers the Pomelo handshake and each request (echoing its route), records the rest. */
    static class PomeloServer extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, okhttp3.Response response) {
            client = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            ByteBuffer in = bytes.asByteBuffer();
            int type = in.get();
            // Skips the three length bytes after the type byte, so reading continues at the
            // message.
            in.position(4);
            // Type 1 is the handshake, answered with code 200 and a 30 s heartbeat.
            if (type == 1) {
                webSocket.send(pack(1, "{\"code\":200,\"sys\":{\"heartbeat\":30}}".getBytes(StandardCharsets.UTF_8)));
            } else if (type == 4) {
                // A data package: the flag byte is skipped, then the id and a one-byte route
                // length precede the route and the body.
                in.get();
                int id = in.get();
                byte[] route = new byte[in.get()];
                in.get(route);
                String name = new String(route, StandardCharsets.UTF_8);
                byte[] body = new byte[in.remaining()];
                in.get(body);
                bodies.put(name, new String(body, StandardCharsets.UTF_8));
                ids.put(name, id);
                String reply = answers.getOrDefault(name, "{\"uid\":\"u1\",\"route\":\"" + name + "\"}");
                received.add(name);
                // slow gets no reply here, so a test can answer it late by its recorded id.
                if (!name.equals("slow")) {
                    answer(webSocket, id, reply);
                }
            } else if (type != 2) {
                received.add("package " + type);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Closing back with the same code completes the close, so the client sees its socket
            // closed.
            webSocket.close(code, null);
        }
    }

    /**
     * Type byte, a zero byte and a 16-bit big-endian length make the 4-byte header, then the body
     * follows.
     */
    static ByteString pack(int type, byte[] body) {
        ByteBuffer out = ByteBuffer.allocate(4 + body.length).put((byte) type).put((byte) 0)
                .putShort((short) body.length).put(body);
        return ByteString.of(out.array());
    }

    /**
     * A response message is flag 4, the one-byte request id, then the JSON; for id 3 and {} the
     * package is 4,0,0,4 followed by 4,3,'{','}'.
     */
    static void answer(WebSocket webSocket, int id, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        webSocket.send(pack(4, ByteBuffer.allocate(2 + body.length).put((byte) 4).put((byte) id).put(body).array()));
    }

    /**
     * A push is flag 6, a one-byte route length, the route and the JSON body, with no id.
     */
    static void push(String route, String json) {
        byte[] r = route.getBytes(StandardCharsets.UTF_8);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        client.send(pack(4, ByteBuffer.allocate(2 + r.length + body.length).put((byte) 6).put((byte) r.length)
                .put(r).put(body).array()));
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Each HTTP request, including every reconnect attempt, reaches this dispatcher, so
        // getRequestCount counts connection attempts.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return refuse ? new MockResponse().setResponseCode(503)
                        : new MockResponse().withWebSocketUpgrade(new PomeloServer());
            }
        });
        server.start();
    }

    @Before
    public void setContext() {
        // the app names its system services by hidden strings (XorCodec): "" stands for connectivity
        AppRuntime.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? CONNECTIVITY_SERVICE : name);
            }
        });
        AppRuntime.foreground = true;
    }

    static void start() throws Exception {
        Field bus = EventBus.class.getDeclaredField("instance"); // a bus of this test's own
        bus.setAccessible(true);
        bus.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo
                .metaData.putString("server_urls", "ws://localhost:1/," + server.url("/").toString().replace("http", "ws"));
        // The store is emptied and given one in-app product, gems at $0.99 USD, which the game
        // later receives as prices.
        BillingClient.reset();
        BillingClient.addSkuDetails(new SkuDetails("{\"productId\":\"gems\",\"type\":\"inapp\",\"price\":\"$0.99\",\"price_currency_code\":\"USD\"}"));
        // the legacy product list, which is also the legacy remote config
        answers.put(Messages.GOODS_LIST, "{\"payload\":{\"tags\":{\"primary\":[{\"label\":\"gems\"}]},\"extras\":{\"music\":true}}}");
        // Every game-facing callback is kept as "action value"; the method always returns true,
        // since List.add does.
        AdCallbackRouter.getInstance().setCallback(new BaseAdCallback() {
            @Override
            protected boolean trackEvent(String action, String value) {
                return game.add(action + " " + value);
            }
        });
        SdkFacade.getInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the creation is reported here; the resume that starts the session is left to the
        // first test.
        SdkFacade.getInstance().onActivityCreated(activity, null);
        // after the scheduler: it has acted on a status when the test sees it
        EventBus.getInstance().subscribe((type, data) -> events.add(data), EventType.STATUS_CHANGED);
        EventBus.getInstance().subscribe((type, data) -> events.add(((ServerEvent) data).body), EventType.MESSAGE_RECEIVED);
        EventBus.getInstance().subscribe((type, data) -> events.add("push " + ((ServerEvent) data).route), EventType.SERVER_PUSH);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits up to 10 s for the next bus event, returning null on timeout, then runs due
     * main-looper tasks so work triggered by that event has run.
     */
    static Object next() throws InterruptedException {
        Object event = events.poll(10, TimeUnit.SECONDS);
        idle(0);
        return event;
    }

    /** The game hears the call once the server's answer, on the socket's thread, has gone through. */
    static void assertGame(String call) throws InterruptedException {
        // The assertion after the wait prints everything the game heard if the call never came.
        await(() -> game.contains(call));
        assertTrue(game.toString(), game.contains(call));
    }

    /**
     * Polls up to 500 times, 10 ms apart, about 5 s, running the main looper each time; on timeout
     * it returns silently and the caller's assertion reports the failure.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    @Test
    public void a_sessionStartsAfterTheAdIdWaitOnTheLiveServerAndLogsIn() throws Exception {
        start();
        SdkFacade.getInstance().onActivityResumed(activity);
        // No request within the first 5 s of looper time; the connection follows within the next
        // 1.2 s.
        idle(5000);
        assertEquals(0, server.getRequestCount());
        idle(1200);
        assertEquals(BillingState.BillingStatus.CONNECTED, next());
        // The first request after the handshake is the login.
        assertEquals("conn.handler.login", received.take());
        // Host choice passed over the dead URL and settled on the mock server.
        assertEquals(server.url("/").toString().replace("http", "ws"), ConnectionManager.getInstance().getUrl());
        assertTrue(BillingState.getInstance().isConnected());
        // logged in: the store asks for the product list and hands the game the prices
        assertEquals(Messages.GOODS_LIST, received.take());
        // Price and currency come from the SkuDetails seeded in start().
        assertGame("cacheNativeAds [{\"id\":\"gems\",\"BybIXIZ_bbpp\":\"$0.99\",\"xvjvmhH_bbpp\":\"USD\",\"type\":\"\"}]");
        // music comes from the goods list's extras, which double as remote config; volume is
        // absent, so its default returns.
        assertTrue(SdkFacade.getInstance().getBooleanValue("music", false));
        assertEquals(0.5f, SdkFacade.getInstance().getNumberValue("volume", 0.5f), 0);
    }

    @Test
    public void b_requestsAreAnsweredByIdAndPushesReachTheirListeners() throws Exception {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        RequestPayload payload = new BillingState.LoginRequest();
        // slow is held by the server and the goods list answered at once, so replies are matched
        // by id, not order: the goods list's callback fires first.
        assertTrue(PomeloSender.getInstance().sendEvent("slow", payload, e -> answers.add("slow " + e.body)));
        assertTrue(PomeloSender.getInstance().sendEvent("user.handler.goodsList", payload, e -> answers.add(e.route)));
        assertEquals("user.handler.goodsList", answers.poll(5, TimeUnit.SECONDS));
        assertEquals("slow", received.take());
        assertEquals("user.handler.goodsList", received.take());
        // The late answer, sent with slow's recorded id, reaches slow's own callback.
        answer(client, ids.get("slow"), "{\"late\":true}");
        assertEquals("slow {\"late\":true}", answers.poll(5, TimeUnit.SECONDS));

        push("onNotice", "{\"n\":1}");
        assertEquals("{\"n\":1}", next());
        push("", "{\"items\":[]}");
        assertEquals("{\"items\":[]}", next());
        // Four SERVER_PUSH events follow, all with the second push's route, and the loop drains
        // them.
        for (int route = 0; route < 4; route++) {
            assertEquals("push ", next());
        }
    }

    @Test
    public void c_textAndBytesGoOutAndAKickIsReported() throws Exception {
        // sendMessage goes out as a text frame, sendBytes as a raw binary package of type 3.
        assertTrue(ConnectionManager.getInstance().sendMessage(new HeartbeatRequest()));
        assertEquals("{\"type\":\"heartbeat\"}", received.poll(5, TimeUnit.SECONDS));
        assertTrue(ConnectionManager.getInstance().sendBytes(new byte[] {3, 0, 0, 0}));
        assertEquals("package 3", received.poll(5, TimeUnit.SECONDS));

        BlockingQueue<String> failures = new LinkedBlockingQueue<>();
        PomeloManager.getInstance().getClient().setListener(() -> failures.add("failure"));
        // Type 5 from the server is the kick; the client's listener is told once.
        client.send(pack(5, new byte[0]));
        assertEquals("failure", failures.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void cc_legacyStoreListsClockAndOrdersGoOverPomelo() throws Exception {
        // the goods list (route hidden: "") reaches the game; so does the server's clock
        answers.put("", "{\"code\":0,\"data\":[{\"id\":7,\"caption\":\"gold\",\"weight\":1.5,\"status\":3}]}");
        // refresh asks for the goods list.
        SdkFacade.getInstance().refresh();
        assertEquals("", received.poll(5, TimeUnit.SECONDS));
        push("", "{\"\":5000000}");
        for (int event = 0; event < 5; event++) { // the push on the bus, then on each config route
            next();
        }
        // Missing fields get defaults: rating 0.0, empty image and stock 0, with caption passed on
        // as code.
        assertGame("loadInterstitial [{\"code\":\"gold\",\"id\":7,\"rating\":0.0,\"weight\":1.5,\"image\":\"\",\"stock\":0}]");
        long now = SdkFacade.getInstance().getServerTime();
        // The pushed clock is kept: the reading is at least 5000000 and within a minute of it.
        assertTrue(now >= 5000000 && now < 5060000);

        // a purchase starts only once the server has taken the order
        answers.put(Messages.IAP_ORDER, "{\"code\":1,\"message\":\"closed\"}");
        SdkFacade.getInstance().launchBillingFlow("gems");
        assertEquals(Messages.IAP_ORDER, received.poll(5, TimeUnit.SECONDS));
        answers.put(Messages.IAP_ORDER, "{\"code\":0,\"data\":{\"timestamp\":1}}");
        SdkFacade.getInstance().launchBillingFlow("gems");
        assertEquals(Messages.IAP_ORDER, received.poll(5, TimeUnit.SECONDS));
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount()); // once: the stand-in store ends the flow cancelled

        // back in the foreground the live session stays on its socket: no new login
        int requests = server.getRequestCount();
        // With the socket still live, resuming makes no new request and sends no login.
        SdkFacade.getInstance().onActivityResumed(activity);
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
        assertEquals(requests, server.getRequestCount());
        // a lost session logs in anew after 1 s; a purchase the store holds goes to the server with its
        // signature once the products are loaded; a token is consumed once
        BillingClient.addPurchase("inapp", new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"gems\",\"purchaseToken\":\"t1\"}", "sig1"));
        client.close(1001, "going away");
        // Loss shows as DISCONNECTED; 1 s later the session reconnects, logs in and fetches the
        // goods list again.
        assertEquals(BillingState.BillingStatus.DISCONNECTED, next());
        idle(1000);
        assertEquals(BillingState.BillingStatus.CONNECTED, next());
        assertEquals("conn.handler.login", received.take());
        assertEquals(Messages.GOODS_LIST, received.take());
        await(() -> bodies.containsKey(Messages.IAP_CALLBACK));
        assertEquals(Messages.IAP_CALLBACK, received.poll(5, TimeUnit.SECONDS));
        assertTrue(bodies.get(Messages.IAP_CALLBACK).contains("\"signature\":\"sig1\""));
        SdkFacade.getInstance().consumeBillingIapPurchase("t1");
        // The second consume of t1 sends nothing: one notify ack arrives and the queue then stays
        // empty.
        SdkFacade.getInstance().consumeBillingIapPurchase("t1");
        assertEquals(Messages.IAP_NOTIFY_ACK, received.poll(5, TimeUnit.SECONDS));
        assertNull(received.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void d_lostServerIsRetriedWithBackoffThenOnNetworkChangeAndForeground() throws Exception {
        // From now on every connect gets 503.
        refuse = true;
        int requests = server.getRequestCount();
        client.close(1001, "going away");
        assertEquals(BillingState.BillingStatus.DISCONNECTED, next());
        // Sending fails while disconnected.
        assertTrue(!ConnectionManager.getInstance().sendMessage(new protocol.SocketMessage()));
        // Retries come after 1, 2, 4, 8, 16 and 32 s, then stay at 60: none comes 10 ms early, and
        // each makes one request and reports DISCONNECTED again.
        for (int delay : new int[] {1, 2, 4, 8, 16, 32, 60, 60}) {
            idle(delay * 1000L - 10);
            assertEquals(requests, server.getRequestCount());
            idle(10);
            assertEquals(BillingState.BillingStatus.DISCONNECTED, next());
            assertEquals(++requests, server.getRequestCount());
        }

        // A network change to -1 starts no attempt; a change to 1 starts one at once, and the next
        // follows 1 s later, so the backoff began again from its shortest delay.
        EventBus.getInstance().post(EventType.NETWORK_CHANGED, -1);
        assertNull(events.poll(500, TimeUnit.MILLISECONDS));
        EventBus.getInstance().post(EventType.NETWORK_CHANGED, 1);
        assertEquals(BillingState.BillingStatus.DISCONNECTED, next());
        assertEquals(++requests, server.getRequestCount());
        idle(1000);
        assertEquals(BillingState.BillingStatus.DISCONNECTED, next());
        assertEquals(++requests, server.getRequestCount());

        refuse = false;
        // With the server accepting again, coming to the foreground connects at once without
        // waiting out the backoff.
        ConnectionScheduler.getInstance().onForeground();
        assertEquals(BillingState.BillingStatus.CONNECTED, next());
        assertEquals(++requests, server.getRequestCount());
    }
}
