package app.http;

import org.jetbrains.annotations.Nullable;
import okhttp3.Request;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * This class represents a WebSocket, providing methods for various operations on the same.
 */
public interface WebSocket extends okhttp3.WebSocket {

    Request request();

    long queueSize();

    boolean send(String text);

    boolean sendPayload(ByteString payload);

    boolean close(int code, @Nullable String reason);

    void cancel();

    interface Factory {
        WebSocket newWebSocket(Request request, WebSocketListener listener);
    }
}
