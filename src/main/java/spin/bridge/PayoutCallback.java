/*
 * Receives the outcome of an OkSpin publisher-task payout and only logs it under SpinManager's
 * tag. Neither success nor error changes any state or notifies a listener.
 */
package spin.bridge;

import android.util.Log;

import com.spin.ok.gp.OkSpin;

import app.util2.XorCodec;

class PayoutCallback implements OkSpin.GSPubTaskPayoutCallback {
    final SpinManager spinAd;

    PayoutCallback(SpinManager spinAd) {
        this.spinAd = spinAd;
    }

    @Override
    public void onGSPubTaskPayoutError(com.spin.ok.gp.utils.Error error) {
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
    }

    @Override
    public void onGSPubTaskPayoutSuccess() {
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
    }
}
