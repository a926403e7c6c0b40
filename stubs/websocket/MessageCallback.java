// Stand-in for the Pomelo client library (not served): a request's answer or a push on a route.
package websocket;

import protocol.message.MessagePayload;

public interface MessageCallback {
    void onMessage(MessagePayload payload);
}
