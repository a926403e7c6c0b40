/*
 * Data only: public mutable fields with no checks, so any of them may be null.
 */
package protocol;

/** A reply or push from the server: the route it came on, its body as JSON text and, in a login reply, the user id. */
public class ServerEvent {
    public String route;
    public String body;
    public String uid;
}
