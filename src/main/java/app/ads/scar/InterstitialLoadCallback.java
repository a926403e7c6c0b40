/*
 * Handles the result of InterstitialAd.load: a failure passes the code and text to the listener,
 * while a success tells the listener, attaches the full-screen callback, stores the ad on the
 * adapter, and finally notifies any AdLoadCallback set on the holder.
 */
package app.ads.scar;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final InterstitialCallbackHolder holder;

    InterstitialLoadCallback(InterstitialCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        super.onAdFailedToLoad(error);
        holder.listener.onAdFailedToLoad(error.getCode(), error.toString());
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        super.onAdLoaded(ad);
        holder.listener.onAdLoaded();
        // The callback is attached before the adapter receives the ad, so any later show already
        // reports its events.
        ad.setFullScreenContentCallback(holder.fullScreenCallback);
        holder.adapter.setLoadedAd(ad);
        if (holder.callback != null)
            holder.callback.onAdLoaded();
    }
}
