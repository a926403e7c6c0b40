/*
 * Turns rewarded-ad events from both sources into placement-string calls on the owning AdManager's
 * rewardListener. Each adapter callback takes adapter.getInfo() and passes it to the string method
 * of the same meaning: opened becomes show, failed becomes load failed, and click becomes clicked.
 * Every event therefore ends in one of the six string methods. Those methods read
 * owner.rewardListener at each call, so a listener set or cleared later takes effect at once, and
 * an event is dropped while it is null.
 */
package ads;

import app.mediation.AdEventListener;
import app.mediation.RewardedVideoAdapter;

/**
 * Hands the rewarded ads' events to the hub's reward listener, with the placement shown: those of the
 * AdWaterfall waterfall and, as ads2.AdEventListener, those of the MAX fallback.
 */
class AdShowCallback implements AdEventListener, ads2.AdEventListener {
	final AdManager owner;

	AdShowCallback(AdManager owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded(RewardedVideoAdapter adapter) {
		onAdLoaded(adapter.getInfo());
	}

	@Override
	public void onAdFailed(RewardedVideoAdapter adapter) {
		onAdLoadFailed(adapter.getInfo());
	}

	@Override
	public void onAdOpened(RewardedVideoAdapter adapter) {
		onAdShow(adapter.getInfo());
	}

	@Override
	public void onAdClosed(RewardedVideoAdapter adapter) {
		onAdClosed(adapter.getInfo());
	}

	@Override
	public void onAdClick(RewardedVideoAdapter adapter) {
		onAdClicked(adapter.getInfo());
	}

	@Override
	public void onAdRewarded(RewardedVideoAdapter adapter) {
		onAdRewarded(adapter.getInfo());
	}

	@Override
	public void onAdLoadFailed(String placement) {
		if (owner.rewardListener != null) owner.rewardListener.onAdFailed(placement);
	}

	@Override
	public void onAdClicked(String placement) {
		if (owner.rewardListener != null) owner.rewardListener.onAdClicked(placement);
	}

	@Override
	public void onAdClosed(String placement) {
		if (owner.rewardListener != null) owner.rewardListener.onAdClosed(placement);
	}

	@Override
	public void onAdLoaded(String placement) {
		if (owner.rewardListener != null) owner.rewardListener.onAdLoaded(placement);
	}

	@Override
	public void onAdRewarded(String placement) {
		if (owner.rewardListener != null) owner.rewardListener.onAdRewarded(placement);
	}

	@Override
	public void onAdShow(String placement) {
		// markUpdated runs before the null check, so a show is recorded even when no listener is
		// set.
		owner.markUpdated();
		if (owner.rewardListener != null) owner.rewardListener.onAdShow(placement);
	}
}
