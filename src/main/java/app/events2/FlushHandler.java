/*
 * Handler on a given looper that calls flushQueue on its SessionManager for message code 1 and
 * ignores every other code.
 */
package app.events2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FlushHandler extends Handler {
    final SessionManager owner;

    FlushHandler(SessionManager smg, Looper looper) {
        super(looper);
        owner = smg;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            owner.flushQueue();
        }
    }
}
