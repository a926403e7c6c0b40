package requests;

import protocol.ApiResponse;

/** A keep-alive on the old backend's socket; it may go out before the login. */
public class HeartbeatRequest extends ApiResponse {
    public HeartbeatRequest() {
        type = "heartbeat";
    }
}
