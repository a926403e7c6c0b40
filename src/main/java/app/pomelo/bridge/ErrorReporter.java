/*
 * Passes the WebSocket client's failure notification to AnalyticsAgent as an error report.
 * PomeloManager.start installs one for each new client.
 */
package app.pomelo.bridge;

import com.appsflyer.AnalyticsAgent;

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
        // Exceptions from reporting are swallowed.
        try {
            byte[] eb = {};
            AnalyticsAgent.reportError(XorCodec.xorToString(eb, ""));
        } catch (Exception ignore) {
        }
    }
}
