package protocol;

/** A message from the server on the socket: its type, its body as JSON text and the whole text as received. */
public class Message2 {
    public String type;
    public String body;
    public transient String rawJson;
}
