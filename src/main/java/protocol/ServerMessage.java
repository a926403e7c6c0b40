/*
 * rawJson is transient, so Java serialization and Gson's default settings leave it out.
 */
package protocol;

/** A message from the server on the socket: its type, its body as JSON text and the whole text as received. */
public class ServerMessage {
    public String type;
    public String body;
    public transient String rawJson;
}
