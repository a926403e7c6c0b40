// Stand-in for the RX ad SDK's error (com.rad, not served).
package com.rad;

public class RXError {
    private final String msg;

    public RXError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
