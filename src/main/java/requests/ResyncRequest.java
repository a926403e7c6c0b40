/*
 * An outgoing message whose only content is the type "resync", set in the constructor.
 */
package requests;

import protocol.SocketMessage;

/** Asks the old backend to send its state again; it may go out before the login. */
public class ResyncRequest extends SocketMessage {
    public ResyncRequest() {
        type = "resync";
    }
}
