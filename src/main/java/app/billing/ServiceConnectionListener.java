/*
 * Tracks the billing service connection for a BillingHelper. A setup result of 0 marks it
 * connected and runs the optional pending action. A disconnect only clears the connected flag.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.util2.XorCodec;

class ServiceConnectionListener implements BillingClientStateListener {
    final BillingHelper owner;
    final Runnable onConnected;

    ServiceConnectionListener(BillingHelper helper, Runnable callback) {
        this.owner = helper;
        this.onConnected = callback;
    }

    @Override
    public void onBillingSetupFinished(BillingResult responseCode) {
        int code = responseCode.getResponseCode();
        Log.d(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + code);
        if (code == 0) {
            this.owner.connected = true;
            Runnable runnable = this.onConnected;
            if (runnable != null) {
                runnable.run();
            }
        }
        // connectionState is written after the pending action runs, so anything that action reads
        // sees the previous value; every code, success or not, is stored.
        this.owner.connectionState = code;
    }

    @Override
    public void onBillingServiceDisconnected() {
        this.owner.connected = false;
    }
}
