/*
 * Records the SDK init outcome in the manager's sdkInited flag, which gates loadAd, and on success
 * posts the first load to the main thread handler.
 */
package R;

import android.util.Log;

import androidx.annotation.NonNull;

import com.rad.RXError;
import com.rad.RXSDK;

import app.util2.XorCodec;

class SdkInitListener implements RXSDK.RXSDKInitListener {
    final RewardAdManager manager;

    SdkInitListener(RewardAdManager rewardAdManager) {
        this.manager = rewardAdManager;
    }

    @Override
    public void onSDKInitFailure(@NonNull RXError error) {
        Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + error.getMsg());
        manager.sdkInited = false;
    }

    @Override
    public void onSDKInitSuccess() {
        Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        manager.sdkInited = true;
        // Posting through the main-looper handler runs loadAd on the main thread, whichever thread
        // delivers this callback.
        manager.mHandler.post(new LoadAdTask(this));
    }
}
