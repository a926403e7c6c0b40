package requests;

import protocol.ApiResponse;

/** Asks the old backend to send its state again; it may go out before the login. */
public class ResyncRequest extends ApiResponse {
    public ResyncRequest() {
        type = "resync";
    }
}
