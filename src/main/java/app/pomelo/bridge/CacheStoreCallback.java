/*
 * Turns each push received on a configuration route into a ServerEvent and broadcasts it on the
 * shared EventBus. PomeloSender.requestConfig registers one instance per route through client.on.
 */
package app.pomelo.bridge;

import app.events.EventBus;
import app.events.EventType;
import protocol.ServerEvent;
import protocol.message.MessagePayload;
import websocket.MessageCallback;

class CacheStoreCallback implements MessageCallback {
    final PomeloSender owner;
    final String requestName;

    CacheStoreCallback(PomeloSender owner, String requestName) { this.owner = owner; this.requestName = requestName; }

    @Override
    public void onMessage(MessagePayload payload) {
        try {
            // Payloads without a body are dropped silently, so no event is posted for them.
            if (payload != null && payload.getBody() != null) {
                String dataStr = payload.getBody().toString();
                ServerEvent event = new ServerEvent();
                event.body = dataStr;
                event.route = requestName;
                // The same event object goes to both SERVER_PUSH and SERVER_TIME listeners, so a
                // change one listener makes is seen by the other.
                EventBus.getInstance().post(EventType.SERVER_PUSH, event);
                EventBus.getInstance().post(EventType.SERVER_TIME, event);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
