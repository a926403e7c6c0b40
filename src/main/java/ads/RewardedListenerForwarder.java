/*
 * Given to every adapter in the rewarded waterfall, it forwards each event, with the same adapter,
 * to the waterfall's current rewarded listener. That listener is read at each event, and the event
 * is skipped when it is null.
 */
package ads;

import app.mediation.AdEventListener;
import app.mediation.RewardedVideoAdapter;

/**
 * Forwards AdWaterfall mediation events to its rewarded listener.
 */
class RewardedListenerForwarder implements AdEventListener {

	final AdWaterfall owner;

	RewardedListenerForwarder(AdWaterfall manager) {
		owner = manager;
	}
	
	@Override
	public void onAdFailed(RewardedVideoAdapter adapter) {
		if (owner.getRewardedListener() != null) {
			owner.getRewardedListener().onAdFailed(adapter);
		}
	}
	
	@Override
	public void onAdLoaded(RewardedVideoAdapter adapter) {
		if (owner.getRewardedListener() != null) {
			owner.getRewardedListener().onAdLoaded(adapter);
		}
		// Runs after the listener, and even when there is none; it resets loop counts only while
		// the last rewarded show ended the loop.
		owner.resetRewardedLoopCounts();
	}
	
	
	@Override
	public void onAdOpened(RewardedVideoAdapter adapter) {
		if (owner.getRewardedListener() != null) {
			owner.getRewardedListener().onAdOpened(adapter);
		}
	}
	
	@Override
	public void onAdClosed(RewardedVideoAdapter adapter) {
		if (owner.getRewardedListener() != null) {
			owner.getRewardedListener().onAdClosed(adapter);
		}
	}

	@Override
	public void onAdRewarded(RewardedVideoAdapter adapter) {
		if (owner.getRewardedListener() != null) {
			owner.getRewardedListener().onAdRewarded(adapter);
		}
	}
	
	
	
}
