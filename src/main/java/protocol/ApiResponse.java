package protocol;

/** A message the app sends on the socket, as JSON; subclasses add their fields. */
public class ApiResponse {
    public String type;
}
