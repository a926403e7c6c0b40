/*
 * Serves both as the OkHttp listener for its own socket and as the app's WebSocket wrapper. Before
 * a winner exists, opens and failures go to the Round. After that, messages, closing, closed and
 * failure events are forwarded to whatever listener was set, with this object as the socket, and
 * dropped when none is set. send, close and cancel act on the underlying OkHttp socket.
 */
package hostselect;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

import app.http.WebSocket;

/**
 * A socket opened to one URL while hosts are probed. Once chosen, it passes what happens on it to
 * the listener it is given, naming itself as the socket.
 */
public class ProbeTask extends WebSocketListener implements WebSocket {
    private final String url;
    private final HostRankCache.Round round;
    /**
     * Volatile because OkHttp callbacks set and read these on their own threads, while the app
     * calls send or recycle from elsewhere.
     */
    private volatile okhttp3.WebSocket socket;
    private volatile WebSocketListener listener;
    private volatile boolean recycled;

    ProbeTask(OkHttpClient client, String url, HostRankCache.Round round) {
        this.url = url;
        this.round = round;
        try {
            // newWebSocket starts connecting at once. A malformed URL throws here and counts as a
            // failed probe, so the Round's count still reaches zero.
            socket = client.newWebSocket(new Request.Builder().url(url).build(), this);
        } catch (IllegalArgumentException badUrl) {
            round.failed();
        }
    }

    public String getUrl() {
        return url;
    }

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    /** Closes the socket; nothing more is passed on. */
    public void recycle() {
        // The flag is set and the listener cleared before closing, so no further events are
        // forwarded and sends are refused before the close goes out.
        recycled = true;
        listener = null;
        close(1000, null);
    }

    @Override
    public void onOpen(okhttp3.WebSocket webSocket, Response response) {
        // Replaces the socket stored by the constructor with the one OkHttp reports as opened,
        // before the Round can hand this task on.
        socket = webSocket;
        round.opened(this, response);
    }

    @Override
    public void onMessage(okhttp3.WebSocket webSocket, String text) {
        WebSocketListener l = listener;
        if (l != null) {
            l.onMessage(this, text);
        }
    }

    @Override
    public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
        WebSocketListener l = listener;
        if (l != null) {
            l.onMessage(this, bytes);
        }
    }

    @Override
    public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
        WebSocketListener l = listener;
        if (l != null) {
            l.onClosing(this, code, reason);
        }
        // Answers the peer's close with a normal close after telling the listener.
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
        WebSocketListener l = listener;
        if (l != null) {
            l.onClosed(this, code, reason);
        }
    }

    @Override
    public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
        WebSocketListener l = listener;
        // While no winner has been chosen, a failure only counts against the Round. After that, it
        // goes to the listener, which is null on recycled losing probes.
        if (!round.isSelected()) {
            round.failed();
        } else if (l != null) {
            l.onFailure(this, t, response);
        }
    }

    @Override
    public Request request() {
        return socket.request();
    }

    @Override
    public long queueSize() {
        return socket == null ? 0 : socket.queueSize();
    }

    @Override
    public boolean send(String text) {
        // Returns false, without sending, once the task is recycled or when there is no socket.
        return !recycled && socket != null && socket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return !recycled && socket != null && socket.send(bytes);
    }

    @Override
    public boolean sendPayload(ByteString payload) {
        // Takes the same path as send(ByteString), so the recycled check applies here too.
        return send(payload);
    }

    @Override
    public boolean close(int code, String reason) {
        return socket != null && socket.close(code, reason);
    }

    @Override
    public void cancel() {
        if (socket != null) {
            socket.cancel();
        }
    }
}
