/*
 * Handler on EventUploader's worker looper. For message code 1 it runs flush on that thread, and
 * it ignores other codes.
 */
package app.events2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class QueueHandler extends Handler {
    final EventUploader uploader;

    QueueHandler(EventUploader owner, Looper looper) {
        super(looper);
        uploader = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            uploader.flush();
        }
    }
}
