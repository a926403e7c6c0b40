package app.pomelo.bridge;

import com.appsflyer.Q58ESDe_bbpp;

import app.util2.XorCodec;

/**
 * Reports the client's failure callback as an error
 */
class ErrorReporter implements websocket.ErrorListener {

    final PomeloManager manager;

    ErrorReporter(PomeloManager manager) {
        this.manager = manager;
    }

    @Override
    public void reportFailure() {
        try {
            byte[] eb = {};
            Q58ESDe_bbpp.reportError(XorCodec.xorToString(eb, ""));
        } catch (Exception ignore) {
        }
    }
}
