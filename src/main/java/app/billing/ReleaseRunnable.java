/*
 * Runnable that tells the owner's listener it is ready, skipping the call when no listener is set,
 * then writes a debug log line.
 */
package app.billing;

import android.util.Log;

import app.util2.XorCodec;

class ReleaseRunnable implements Runnable {
    final BillingHelper owner;

    ReleaseRunnable(BillingHelper helper) {
        this.owner = helper;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onReady();
        }
        Log.d(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
    }
}
