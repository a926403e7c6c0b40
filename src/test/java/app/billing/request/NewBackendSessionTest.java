/*
 * Runs one whole session of the new backend through the SDK facade against a MockWebServer that
 * upgrades each connection to a WebSocket, and checks what reaches the game, the facade, the
 * server and the event bus. The JsonServer listener answers the client on the server's thread and
 * keeps everything else in `sent`. Bus subscribers fill `events`, and the ad callback fills
 * `game`. `next()` and `assertGame()` wait on those collections while draining the Robolectric
 * main looper, so work posted there can run. `login` and `client` are shared with the listener:
 * the test rewrites `login` before a reconnect and uses `client` to close the socket or push
 * messages.
 */
package app.billing.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.bridge.AdCallbackRouter;
import ads.bridge.AdLifecycleManager;
import ads.bridge.BaseAdCallback;
import app.android.AppRuntime;
import app.billing.BillingBridge;
import app.dialog.SdkFacade;
import app.events.EventBus;
import app.events.EventType;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import protocol.SocketMessage;
import protocol.ServerMessage;

/**
 * The new backend from the SDK facade's start against a local JSON socket server: ad-id wait,
 * handshake and auth, whose answer is the login reply (config, consent, coupons); the store's prices,
 * purchases and subscriptions reach the game, purchases and consumes reach the server, a second login
 * merges the consent state; a server message reaches the bus, then a closed socket is retried after 1 s.
 */
@RunWith(RobolectricTestRunner.class)
public class NewBackendSessionTest {
    /**
     * Used in the first login reply and again in the `replace` that swaps it out, so both texts
     * must match exactly or the second login would still carry these coupons.
     */
    static final String COUPONS = "\"coupons\":[{\"id\":\"gems\",\"code\":\"GPA.1\"},{\"id\":\"vip\",\"code\":\"GPA.2\",\"expiresAt\":2000000000}]";
    /**
     * Its queued responses are used one per connection, in the order they were enqueued.
     */
    final MockWebServer server = new MockWebServer();
    /**
     * Holds the bus's output: "TYPE data" strings for state and status events, and the
     * ServerMessage objects themselves for received messages.
     */
    final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    /**
     * Holds client messages other than handshake and auth, in the order the server read them.
     */
    final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
    /**
     * Holds "action value" strings from the ad callback; a concurrent list, so `assertGame` can
     * read while callbacks add.
     */
    final List<String> game = new CopyOnWriteArrayList<>();
    /**
     * Read by the listener on every auth, so the reconnect further down answers whatever text the
     * test has set by then.
     */
    volatile String login = "{\"code\":0,\"data\":{\"sessionId\":\"s9\",\"region\":\"BR\",\"couponCode\":\"cc1\","
            + "\"payload\":{\"tags\":{\"primary\":[{\"label\":\"gems\"},{\"label\":\"vip\"}]},"
            + "\"extras\":{\"music\":true,\"volume\":0.8,\"lang\":\"pt\"}},"
            + "\"couponUpdate\":{\"applied\":true,\"ratio\":50," + COUPONS + "}}}";
    /**
     * Reset on every message the server receives, so it points at the server side of the latest
     * connection.
     */
    volatile WebSocket client;

    /** Answers the handshake in kind and the auth with the login reply; keeps the other messages. */
    class JsonServer extends WebSocketListener {
        /**
         * Echoes a handshake unchanged and answers auth with the current `login`; anything that
         * isn't JSON with a "type" becomes an AssertionError on the server's thread.
         */
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            client = webSocket;
            try {
                String type = new JSONObject(text).getString("type");
                if (type.equals("auth")) {
                    // `login` goes in as a string value under "body", not as a nested object, so
                    // the client has to parse the body a second time.
                    webSocket.send(new JSONObject().put("type", type).put("body", login).toString());
                } else if (type.equals("handshake")) {
                    webSocket.send(text);
                } else {
                    sent.add(text);
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /**
         * Closes with the peer's own code so the closing handshake completes and the client sees
         * the socket closed.
         */
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }
    }

    /**
     * Returns null after 10 s with nothing published, which makes the caller's cast or equals
     * check fail. Idling the looper afterwards lets main-thread work that followed the event
     * finish before the next check.
     */
    Object next() throws InterruptedException {
        Object event = events.poll(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return event;
    }

    /** The game hears the call once the store's answers, posted to the main thread, have gone through. */
    void assertGame(String call) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, with the main looper drained each round; it stops
        // as soon as the call appears.
        for (int i = 0; i < 500 && !game.contains(call); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message lists every call heard so far, to show what arrived instead.
        assertTrue(game.toString(), game.contains(call));
    }

    @Test
    public void sessionOpensAfterHandshakeAndAuthAndMessagesReachTheBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("instance"); // a bus of this test's own
        bus.setAccessible(true);
        bus.set(null, null);
        // Three connections in order: the first session, the reconnect after the first close, then
        // a 503 that fails the third attempt.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new JsonServer()));
        server.enqueue(new MockResponse().withWebSocketUpgrade(new JsonServer()));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // the app names its system services by hidden strings (XorCodec): "" stands for connectivity
        AppRuntime.init(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? CONNECTIVITY_SERVICE : name);
            }
        });
        AppRuntime.foreground = true;
        Bundle settings = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        settings.putString("server_urls", "ws://localhost:1/," + server.url("/").toString().replace("http", "ws"));
        settings.putBoolean("new_backend", true);
        // the store knows the products from an earlier session
        BillingClient.reset();
        BillingClient.addSkuDetails(new SkuDetails("{\"productId\":\"gems\",\"type\":\"inapp\",\"price\":\"$0.99\",\"price_currency_code\":\"USD\"}"));
        BillingClient.addSkuDetails(new SkuDetails("{\"productId\":\"vip\",\"type\":\"\",\"price\":\"$4.99\",\"price_currency_code\":\"USD\"}"));
        BillingBridge.setSkuLists(null, new String[]{"gems", "vip"});
        // Returns the list's `add` result, which is true, so every notification counts as
        // delivered.
        AdCallbackRouter.getInstance().setCallback(new BaseAdCallback() {
            @Override
            protected boolean trackEvent(String action, String value) {
                return game.add(action + " " + value);
            }
        });
        SdkFacade facade = SdkFacade.getInstance();
        facade.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        facade.onActivityCreated(activity, null);
        EventBus.getInstance().subscribe((type, data) -> events.add(type + " " + data), EventType.STATE_CHANGED);
        EventBus.getInstance().subscribe((type, data) -> events.add(type + " " + data), EventType.CONNECTION_STATUS);
        EventBus.getInstance().subscribe((type, data) -> events.add(data), EventType.MESSAGE_RECEIVED);
        AdLifecycleManager.getInstance().sdkReady = true;
        facade.refreshConsentState(); // before any login: the stored state
        // The first recorded call, made before any socket exists.
        assertEquals("setConsent false", game.get(0));

        facade.onActivityResumed(activity);
        // No session is open yet, so sending is refused.
        assertFalse(SocketClient.getInstance().sendMessage(new SocketMessage()));
        // Moves the main looper's clock forward 7 s so the delayed steps before connecting can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The echoed handshake and the auth reply both reach the bus as ServerMessage objects
        // before the state and status events.
        assertEquals("handshake", ((ServerMessage) next()).type);
        assertEquals("auth", ((ServerMessage) next()).type);
        assertEquals("STATE_CHANGED RESET", next());
        assertEquals("CONNECTION_STATUS READY", next());

        // the login reply: consent and coupons, then the prices, to the game; the config to the facade
        assertGame("setUserId cc1");
        assertGame("setConsent true");
        assertGame("cacheInterstitialAds [{\"id\":\"gems\",\"orderId\":\"GPA.1\"}]");
        // expiresAt 2000000000 arrives as expireTime 2000000000000, multiplied by 1000.
        assertGame("cacheRewardAds [{\"id\":\"vip\",\"expireTime\":2000000000000}]");
        assertGame("cacheNativeAds [{\"id\":\"gems\",\"BybIXIZ_bbpp\":\"$0.99\",\"xvjvmhH_bbpp\":\"USD\",\"type\":\"\"},"
                + "{\"id\":\"vip\",\"BybIXIZ_bbpp\":\"$4.99\",\"xvjvmhH_bbpp\":\"USD\",\"type\":\"\"}]");
        // Config values come from "extras" by type: volume 0.8 is read as a float, and asking for
        // "music" as a string gives the default "en".
        assertTrue(facade.getBooleanValue("music", false));
        assertEquals(0.8f, facade.getNumberValue("volume", 0.5f), 1e-6);
        assertEquals("pt", facade.getStringValue("lang", "en"));
        assertEquals("en", facade.getStringValue("music", "en"));
        assertFalse(facade.getEnableFunc("volume"));
        assertEquals("BR", facade.getIpCountryCode());
        // The ratio is 50, from "couponUpdate".
        assertEquals(50f, facade.getRatio(), 0);

        // the server's consume path; a purchase the store holds goes to the server with its signature
        facade.consumeBillingIapPurchase("t7");
        // Compared as exact text, so the key order of the ack matters.
        assertEquals("{\"data\":{\"purchaseToken\":\"t7\"},\"type\":\"user.handler.iapNotifyAck\"}", sent.poll(5, TimeUnit.SECONDS));
        BillingClient.addPurchase("inapp", new Purchase("{\"orderId\":\"GPA.3\",\"productId\":\"gems\",\"purchaseToken\":\"t3\"}", "sig3"));
        BillingBridge.onResume(activity);
        // Lets the store's answers posted to the main thread run, so the purchase is sent.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject purchase = new JSONObject(sent.poll(5, TimeUnit.SECONDS));
        assertEquals("user.handler.iapCallback", purchase.getString("type"));
        assertEquals("sig3", purchase.getJSONObject("data").getString("signature"));

        // back in the foreground the live session stays on its socket: no new login
        facade.onActivityResumed(activity);
        assertNull(events.poll(500, TimeUnit.MILLISECONDS));
        assertEquals(1, server.getRequestCount());
        // a lost session logs in anew after 1 s, and its consent state is merged into the one kept
        login = login.replace("\"ratio\":50," + COUPONS, "\"ratio\":25,\"coupons\":[]");
        // Cleared so `assertGame` only sees calls from the second login.
        game.clear();
        client.close(1000, null);
        assertEquals("STATE_CHANGED FAILED", next());
        // The retry waits 1 s of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("handshake", ((ServerMessage) next()).type);
        assertEquals("auth", ((ServerMessage) next()).type);
        assertEquals("STATE_CHANGED RESET", next());
        assertEquals("CONNECTION_STATUS READY", next());
        assertEquals(25f, facade.getRatio(), 0);
        assertTrue(facade.isFeatureOn());
        assertGame("cacheInterstitialAds []");

        // The body is a string holding escaped JSON.
        client.send("{\"type\":\"coupons\",\"body\":\"{\\\"id\\\":1}\"}");
        ServerMessage message = (ServerMessage) next();
        assertEquals("coupons", message.type);
        // `body` arrives unescaped, while `rawJson` keeps the frame exactly as it was sent.
        assertEquals("{\"id\":1}", message.body);
        assertEquals("{\"type\":\"coupons\",\"body\":\"{\\\"id\\\":1}\"}", message.rawJson);

        client.close(1000, null);
        assertEquals("STATE_CHANGED FAILED", next());
        // Still two requests right after the close: the retry has not run yet.
        assertEquals(2, server.getRequestCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The retry gets the 503, so it fails again and makes the third request.
        assertEquals("STATE_CHANGED FAILED", next());
        assertEquals(3, server.getRequestCount());
        server.shutdown();
    }
}
