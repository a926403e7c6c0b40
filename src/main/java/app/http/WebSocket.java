package app.http;

import org.jetbrains.annotations.Nullable;
import buffer.BinaryFrame;

/**
 * This class represents a WebSocket, providing methods for various operations on the same.
 */
public interface WebSocket {

    Request request();

    long queueSize();

    boolean send(String text);

    boolean sendPayload(BinaryFrame payload);

    boolean close(int code, @Nullable String reason);

    void cancel();

    interface Factory {
        WebSocket newWebSocket(Request request, WebSocketListener listener);
    }
}
