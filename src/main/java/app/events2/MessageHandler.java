/*
 * Runs on the given looper and turns message 1 into EventQueue.flushEvents; other message codes
 * are ignored.
 */
package app.events2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
    final EventQueue queue;

    MessageHandler(EventQueue owner, Looper looper) {
        super(looper);
        queue = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            queue.flushEvents();
        }
    }
}
