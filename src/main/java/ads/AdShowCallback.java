package ads;

import app.mediation.AdEventListener;
import app.mediation.BannerAdapter;

/**
 * Hands the rewarded ads' events to the hub's reward listener, with the placement shown: those of the
 * AdManager2 waterfall and, as ads2.AdEventListener, those of the MAX fallback.
 */
class AdShowCallback implements AdEventListener, ads2.AdEventListener {
	final AdManager owner;

	AdShowCallback(AdManager owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded(BannerAdapter adapter) {
		onAdLoaded(adapter.getInfo());
	}

	@Override
	public void onAdFailed(BannerAdapter adapter) {
		onAdLoadFailed(adapter.getInfo());
	}

	@Override
	public void onAdOpened(BannerAdapter adapter) {
		onAdShow(adapter.getInfo());
	}

	@Override
	public void onAdClosed(BannerAdapter adapter) {
		onAdClosed(adapter.getInfo());
	}

	@Override
	public void onAdClick(BannerAdapter adapter) {
		onAdClicked(adapter.getInfo());
	}

	@Override
	public void onAdRewarded(BannerAdapter adapter) {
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
		owner.markUpdated();
		if (owner.rewardListener != null) owner.rewardListener.onAdShow(placement);
	}
}
