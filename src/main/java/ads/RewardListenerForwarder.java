package ads;

import app.mediation.FullScreenAdapter;
import app.mediation.StatusListener;

/**
 * Forwards AdManager2 fill status events to its interstitial listener.
 */
class RewardListenerForwarder implements StatusListener {

	final AdManager2 owner;

	RewardListenerForwarder(AdManager2 manager) {
		owner = manager;
	}

	@Override
	public void onFillSuccess(FullScreenAdapter adapter) {
		if (owner.getInterstitialListener() != null) {
			owner.getInterstitialListener().onFillSuccess(adapter);
		}
		owner.resetInterstitialLoopCounts();
	}
	
	@Override
	public void onFillFailed(FullScreenAdapter adapter) {
		if (owner.getInterstitialListener() != null) {
			owner.getInterstitialListener().onFillFailed(adapter);
		}
		
	}
	
	@Override
	public void onFillState(FullScreenAdapter adapter) {
		if (owner.getInterstitialListener() != null) {
			owner.getInterstitialListener().onFillState(adapter);
		}
	}
}
