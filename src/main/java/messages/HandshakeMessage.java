/*
 * An outgoing socket message of type "handshake", with no fields beyond the inherited type.
 */
package messages;

import protocol.SocketMessage;

/** The first message on a new backend socket; it may go out before the session is up. */
public class HandshakeMessage extends SocketMessage {
    public static final String TYPE = "handshake";

    public HandshakeMessage() {
        type = TYPE;
    }
}
