/*
 * Runs HttpUtil's POST and GET helpers against a local MockWebServer that is started before and
 * shut down after each test. Each test first queues the server's replies, then makes the call,
 * then reads what the server received through takeRequest. The failure cases check that an error
 * status and a server that no longer listens both come back as null rather than as an exception.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The uploaders' HTTP calls, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void postsTheBatchAndReturnsTheReply() throws Exception {
        // Replies are served in queue order, one per request, so each call needs its own enqueue.
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        String reply = HttpUtil.postForResponse(server.url("/events").toString(), "{\"events\":[1,2]}");
        assertEquals("{\"code\":0}", reply);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // getPath also carries the query string, which the fetch test below relies on.
        assertEquals("/events", request.getPath());
        assertEquals("{\"events\":[1,2]}", request.getBody().readUtf8());
    }

    @Test
    public void failedPostGivesNullAndIsLogged() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        assertNull(HttpUtil.postForResponse(server.url("/events").toString(), "{}"));
        // At least two Analytics log entries record the failed post; the exact number is left
        // open.
        assertTrue(ShadowLog.getLogsForTag("Analytics").size() >= 2);
        server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        assertNull(HttpUtil.fetchString(server.url("/init").toString())); // an error page is no content

        // The URL is taken while the server is running, and then the server is shut down so that
        // both calls meet a refused connection.
        String unreachable = server.url("/").toString();
        server.shutdown();
        assertNull(HttpUtil.postForResponse(unreachable, "{}"));
        assertNull(HttpUtil.fetchString(unreachable));
    }

    @Test
    public void fetchStringGetsTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"id\":7}}"));
        assertEquals("{\"data\":{\"id\":7}}", HttpUtil.fetchString(server.url("/init?uid=1").toString()));
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/init?uid=1", request.getPath());
    }
}
