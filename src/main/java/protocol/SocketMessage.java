/*
 * type is a public field that each subclass sets in its constructor.
 */
package protocol;

/** A message the app sends on the socket, as JSON; subclasses add their fields. */
public class SocketMessage {
    public String type;
}
