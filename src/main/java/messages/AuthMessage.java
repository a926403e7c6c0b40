/*
 * An outgoing socket message of type "auth"; the constructor fills in the inherited type field.
 */
package messages;

import protocol.SocketMessage;

/** Sent once the server has answered the handshake; the server's answer opens the session. */
public class AuthMessage extends SocketMessage {
    public static final String TYPE = "auth";

    public AuthMessage() {
        type = TYPE;
    }
}
