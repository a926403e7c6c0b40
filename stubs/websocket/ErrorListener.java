// Stand-in for the Pomelo client library (not served): told when the session fails
// (handshake refused, kicked, or the server's heartbeat lost).
package websocket;

public interface ErrorListener {
    void reportFailure();
}
