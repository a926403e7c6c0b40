/*
 * Receives the outcome of RewardedAd.load: on failure the listener gets the code and text; on
 * success the listener is told first, then the ad gets the full-screen callback and is stored on
 * the adapter, and any AdLoadCallback set on the holder is notified last.
 */
package app.ads.scar;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class RewardedLoadCallback extends RewardedAdLoadCallback {
    final RewardedCallbackHolder holder;

    RewardedLoadCallback(RewardedCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        super.onAdFailedToLoad(error);
        holder.listener.onAdFailedToLoad(error.getCode(), error.toString());
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        super.onAdLoaded(ad);
        holder.listener.onAdLoaded();
        ad.setFullScreenContentCallback(holder.fullScreenCallback);
        holder.adapter.setLoadedAd(ad);
        if (holder.callback != null)
            holder.callback.onAdLoaded();
    }
}
