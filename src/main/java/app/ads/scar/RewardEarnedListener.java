/*
 * RewardedScarAdapter passes this to RewardedAd.show; when the user earns a reward it calls the
 * listener's onUserEarnedReward without passing on the RewardItem's type or amount.
 */
package app.ads.scar;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

class RewardEarnedListener implements OnUserEarnedRewardListener {

    final RewardedCallbackHolder holder;

    RewardEarnedListener(RewardedCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem item) {
        holder.listener.onUserEarnedReward();
    }
}
