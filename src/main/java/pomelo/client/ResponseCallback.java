/*
 * A single-method callback, so a lambda can serve as the handler.
 */
package pomelo.client;

import protocol.ServerEvent;

/** Receives the server's answer to a request sent through PomeloSender. */
public interface ResponseCallback {
    void onResponse(ServerEvent event);
}
