/*
 * Relays rewarded-video adapter events to the owning manager's callback, and skips each event when
 * no callback is set. A successful load also resets the owner's loop counts, so the adapter
 * lifecycle drives both the external callback and that counter state.
 */
package ads4;

import app.mediation.AdEventListener;
import app.mediation.RewardedVideoAdapter;

class ForwardingExchangeListener implements AdEventListener {
    ForwardingExchangeListener(RewardedVideoManager owner) {
        this.owner = owner;
    }

    @Override // app.mediation.AdEventListener
    public void onAdLoaded(RewardedVideoAdapter adapter) {
        if (this.owner.getCallback() != null) {
            this.owner.getCallback().onAdLoaded(adapter);
        }

        // Runs whether or not a callback is set, and only after the callback has returned.
        this.owner.resetLoopCounts();
    }

    @Override // app.mediation.AdEventListener
    public void onAdFailed(RewardedVideoAdapter adapter) {
        // A failure leaves the loop counts untouched, unlike onAdLoaded.
        if (this.owner.getCallback() != null) {
            this.owner.getCallback().onAdFailed(adapter);
        }

    }

    @Override // app.mediation.AdEventListener
    public void onAdOpened(RewardedVideoAdapter adapter) {
        if (this.owner.getCallback() != null) {
            this.owner.getCallback().onAdOpened(adapter);
        }

    }

    final RewardedVideoManager owner;

    @Override // app.mediation.AdEventListener
    public void onAdClosed(RewardedVideoAdapter adapter) {
        if (this.owner.getCallback() != null) {
            this.owner.getCallback().onAdClosed(adapter);
        }

    }

    @Override // app.mediation.AdEventListener
    public void onAdRewarded(RewardedVideoAdapter adapter) {
        if (this.owner.getCallback() != null) {
            this.owner.getCallback().onAdRewarded(adapter);
        }
    }
}
