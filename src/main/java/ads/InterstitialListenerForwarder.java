package ads;

import app.mediation.AdEventListener;
import app.mediation.BannerAdapter;

/**
 * Forwards AdManager2 mediation events to its rewarded listener.
 */
class InterstitialListenerForwarder implements AdEventListener {

	final AdManager2 owner;

	InterstitialListenerForwarder(AdManager2 manager) {
		owner = manager;
	}
	
	@Override
	public void onAdFailed(BannerAdapter adapter) {
		if (owner.getRewardedListener() != null) {
			owner.getRewardedListener().onAdFailed(adapter);
		}
	}
	
	@Override
	public void onAdLoaded(BannerAdapter adapter) {
		if (owner.getRewardedListener() != null) {
			owner.getRewardedListener().onAdLoaded(adapter);
		}
		owner.resetRewardedLoopCounts();
	}
	
	
	@Override
	public void onAdOpened(BannerAdapter adapter) {
		if (owner.getRewardedListener() != null) {
			owner.getRewardedListener().onAdOpened(adapter);
		}
	}
	
	@Override
	public void onAdClosed(BannerAdapter adapter) {
		if (owner.getRewardedListener() != null) {
			owner.getRewardedListener().onAdClosed(adapter);
		}
	}

	@Override
	public void onAdRewarded(BannerAdapter adapter) {
		if (owner.getRewardedListener() != null) {
			owner.getRewardedListener().onAdRewarded(adapter);
		}
	}
	
	
	
}
