/*
 * Turns the response to one request into a ServerEvent that holds the body text, the body's uid
 * field and the route, then hands it to the caller's ResponseCallback. PomeloSender.sendEvent
 * builds one instance per request.
 */
package app.pomelo.bridge;

import protocol.ServerEvent;
import pomelo.client.ResponseCallback;
import protocol.message.MessagePayload;
import websocket.MessageCallback;

/**
 * MessageCallback that transforms the response into a ServerEvent and
 * forwards it to the caller-supplied ResponseCallback.
 */
class ForwardingCallback implements MessageCallback {

    final PomeloSender owner;
    final String requestName;
    final ResponseCallback callback;

    ForwardingCallback(PomeloSender owner, String eventName, ResponseCallback userCb) {
        this.owner = owner;
        this.requestName = eventName;
        this.callback = userCb;
    }

    @Override
    public void onMessage(MessagePayload payload) {
        try {
            // A missing payload or body ends here without notifying the callback.
            if (payload == null || payload.getBody() == null) {
                return;
            }
            String dataStr = payload.getBody().toString();
            ServerEvent event = new ServerEvent();
            event.body = dataStr;
            event.uid = payload.getBody().optString("uid");
            event.route = requestName;

            // A null callback is allowed, and the parsed event is then discarded.
            if (callback != null) {
                callback.onResponse(event);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
