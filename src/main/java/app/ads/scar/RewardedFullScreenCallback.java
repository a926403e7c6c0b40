/*
 * Maps Google full-screen events for a shown rewarded ad onto the holder's RewardedListener:
 * dismissal calls onAdClosed, showing calls onAdOpened, impressions pass through, and a show
 * failure passes the error code and the error's toString text. Reward grants arrive separately
 * through RewardEarnedListener.
 */
package app.ads.scar;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class RewardedFullScreenCallback extends FullScreenContentCallback {
    final RewardedCallbackHolder holder;

    RewardedFullScreenCallback(RewardedCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        holder.listener.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        super.onAdFailedToShowFullScreenContent(error);
        holder.listener.onAdFailedToShow(error.getCode(), error.toString());
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        holder.listener.onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        holder.listener.onAdOpened();
    }
}
