/*
 * Runnable that writes one debug log line and then calls connect on the SessionManager given to
 * its constructor.
 */
package app.events2;

import android.util.Log;

import app.util2.XorCodec;

class ConnectRunnable implements Runnable {

    final SessionManager smg;

    ConnectRunnable(SessionManager owner) {
        smg = owner;
    }

    @Override
    public void run() {
        Log.d(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        smg.connect();
    }
}
