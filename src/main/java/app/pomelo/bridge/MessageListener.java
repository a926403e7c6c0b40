/*
 * Wraps each raw pushed string in a ServerEvent and posts it on the EventBus as MESSAGE_RECEIVED.
 */
package app.pomelo.bridge;

import app.events.EventBus;
import app.events.EventType;
import protocol.ServerEvent;
import websocket.PushListener;

/**
 * Posts incoming messages to the event bus
 */
class MessageListener implements PushListener {

    final PomeloManager manager;

    MessageListener(PomeloManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(String rawContent) {
        try {
            // Only body is set here. Route and uid are not filled in, unlike in events built by
            // the request callbacks.
            ServerEvent event = new ServerEvent();
            event.body = rawContent;
            EventBus.getInstance().post(EventType.MESSAGE_RECEIVED, event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
