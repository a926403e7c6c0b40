package app.pomelo.bridge;

import events.EventBus;
import events.EventType;
import model.ServerEvent;
import protocol.message.MessagePayload;
import websocket.MessageCallback;

class CacheStoreCallback implements MessageCallback {
    final PomeloSender owner;
    final String requestName;

    CacheStoreCallback(PomeloSender owner, String requestName) { this.owner = owner; this.requestName = requestName; }

    @Override
    public void onMessage(MessagePayload payload) {
        try {
            if (payload != null && payload.getBody() != null) {
                String dataStr = payload.getBody().toString();
                ServerEvent event = new ServerEvent();
                event.data = dataStr;
                event.route = requestName;
                EventBus.getInstance().post(EventType.ROUTE_DATA_RECEIVED, event);
                EventBus.getInstance().post(EventType.ROUTE_DATA_STORED, event);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
