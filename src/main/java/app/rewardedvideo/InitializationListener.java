/*
 * Reacts to the ad SDK finishing initialization by setting the manager's initialized flag, then
 * posting a load to its main-thread handler, since loadAd does nothing until that flag is set.
 */
package app.rewardedvideo;

import android.util.Log;

import com.adfly.sdk.core.SdkInitializationListener;

import app.util2.XorCodec;

class InitializationListener implements SdkInitializationListener {
    final RewardedVideoManager manager;

    InitializationListener(RewardedVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitializationFinished() {
        Log.v(RewardedVideoManager.TAG, XorCodec.xorToString(new byte[]{}, ""));

        this.manager.initialized = true;

        this.manager.mHandler.post(new RetryLoadRunnable(this));
    }
}
