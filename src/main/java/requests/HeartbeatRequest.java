/*
 * An outgoing message whose only content is the type "heartbeat", set in the constructor.
 */
package requests;

import protocol.SocketMessage;

/** A keep-alive on the old backend's socket; it may go out before the login. */
public class HeartbeatRequest extends SocketMessage {
    public HeartbeatRequest() {
        type = "heartbeat";
    }
}
