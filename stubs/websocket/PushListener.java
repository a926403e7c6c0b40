// Stand-in for the Pomelo client library (not served): hears the body (JSON text) of every push.
package websocket;

public interface PushListener {
    void onMessage(String rawContent);
}
