/*
 * Tests how `HostRankCache` picks a WebSocket server among configured URLs, and sending on the
 * chosen `ProbeTask`. The URLs come from `AppConfig`, which reads the "server_urls" entry of the
 * application's meta-data, so `setUrls` writes that entry into the shadow package info. A
 * `MockWebServer` plays the live server. The callback pushes the chosen task or "none" into
 * `seen`, where the tests wait with timeouts.
 */
package hostselect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.android.AppRuntime;
import app.config.AppConfig;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

/** Choosing a socket server among the configured URLs, and sending on the chosen socket. */
@RunWith(RobolectricTestRunner.class)
public class HostSelectionTest {
    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<Object> seen = new LinkedBlockingQueue<>();
    private final HostRankCache.SelectionCallback callback = new HostRankCache.SelectionCallback() {
        @Override
        public void onSelected(ProbeTask task, Response response) {
            seen.add(task);
        }

        @Override
        public void onNoSuccess() {
            seen.add("none");
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        // `AppRuntime` is initialised before `AppConfig` reads the meta-data.
        AppRuntime.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void setUrls(String urls) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("server_urls", urls);
    }

    @Test
    public void firstServerThatOpensIsChosenAndCarriesTextAndBytes() throws Exception {
        BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                received.add(bytes);
            }

            // Answers the client's close, so the server side shuts down when the task is recycled.
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }
        }));
        // Turns the mock server's http URL into a ws URL.
        String live = server.url("/").toString().replace("http", "ws");
        // Port 1 on localhost is expected to refuse the connection, so the second, live URL has to
        // win.
        setUrls("ws://localhost:1/, " + live);

        String[] urls = AppConfig.getInstance().getUrls();
        // The comma-separated value is split, and the space after the comma is trimmed.
        assertArrayEquals(new String[] {"ws://localhost:1/", live}, urls);
        HostRankCache.getInstance().startSelection(urls, callback);

        // Waits up to 10 s for the selection. The task returned is the one for the live URL.
        ProbeTask task = (ProbeTask) seen.poll(10, TimeUnit.SECONDS);
        assertEquals(live, task.getUrl());
        // A text frame and a binary frame are both queued by the server's listener and arrive in
        // order.
        assertTrue(task.send("hello"));
        assertTrue(task.sendPayload(ByteString.of((byte) 1, (byte) 2)));
        assertEquals("hello", received.poll(5, TimeUnit.SECONDS));
        assertEquals(ByteString.of((byte) 1, (byte) 2), received.poll(5, TimeUnit.SECONDS));
        task.recycle();
    }

    @Test
    public void noSuccessWhenEveryServerFailsOrNoneIsSet() throws Exception {
        // 503 refuses the upgrade. Together with the closed port and the unparsable "not a url",
        // every candidate fails.
        server.enqueue(new MockResponse().setResponseCode(503));
        HostRankCache.getInstance().startSelection(
                new String[] {"ws://localhost:1/", "not a url", server.url("/").toString()}, callback);
        assertEquals("none", seen.poll(10, TimeUnit.SECONDS));

        // A blank value yields no URLs, so selection reports "none" quickly.
        setUrls(" ");
        HostRankCache.getInstance().startSelection(AppConfig.getInstance().getUrls(), callback);
        assertEquals("none", seen.poll(1, TimeUnit.SECONDS));
        // "none" is reported once: no second callback follows.
        assertEquals(null, seen.poll(500, TimeUnit.MILLISECONDS));
    }
}
