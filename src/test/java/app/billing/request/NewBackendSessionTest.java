package app.billing.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.android.AppRuntime;
import app.events.EventBus;
import app.events.EventType;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import protocol.ApiResponse;
import protocol.Message2;

/**
 * The new backend's session against a local JSON socket server: ad-id wait, handshake and auth,
 * a server message reaching the bus, then a closed socket retried after 1 s.
 */
@RunWith(RobolectricTestRunner.class)
public class NewBackendSessionTest {
    final MockWebServer server = new MockWebServer();
    final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    volatile WebSocket client;

    /** Answers the handshake and the auth with a message of the same type. */
    class JsonServer extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            client = webSocket;
            webSocket.send(text);
        }
    }

    Object next() throws InterruptedException {
        Object event = events.poll(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return event;
    }

    @Test
    public void sessionOpensAfterHandshakeAndAuthAndMessagesReachTheBus() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(new JsonServer()));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        // the app names its system services by hidden strings (XorCodec): "" stands for connectivity
        AppRuntime.init(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? CONNECTIVITY_SERVICE : name);
            }
        });
        AppRuntime.foreground = true;
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo
                .metaData.putString("server_urls", "ws://localhost:1/," + server.url("/").toString().replace("http", "ws"));
        ConnectionManager.getInstance().init();
        EventBus.getInstance().subscribe((type, data) -> events.add(type + " " + data), EventType.STATE_CHANGED);
        EventBus.getInstance().subscribe((type, data) -> events.add(type + " " + data), EventType.CONNECTION_STATUS);
        EventBus.getInstance().subscribe((type, data) -> events.add(data), EventType.MESSAGE_RECEIVED);

        ConnectionManager.getInstance().onForeground();
        assertFalse(SocketClient.getInstance().sendMessage(new ApiResponse()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("handshake", ((Message2) next()).type);
        assertEquals("auth", ((Message2) next()).type);
        assertEquals("STATE_CHANGED RESET", next());
        assertEquals("CONNECTION_STATUS READY", next());

        client.send("{\"type\":\"coupons\",\"body\":\"{\\\"id\\\":1}\"}");
        Message2 message = (Message2) next();
        assertEquals("coupons", message.type);
        assertEquals("{\"id\":1}", message.body);
        assertEquals("{\"type\":\"coupons\",\"body\":\"{\\\"id\\\":1}\"}", message.rawJson);

        client.close(1000, null);
        assertEquals("STATE_CHANGED FAILED", next());
        assertEquals(1, server.getRequestCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("STATE_CHANGED FAILED", next());
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }
}
