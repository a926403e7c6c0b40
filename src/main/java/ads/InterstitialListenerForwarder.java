/*
 * Relays AdWaterfall's fill events to the listener returned by getInterstitialListener, when one
 * is present, and resets AdWaterfall's interstitial loop counts on a successful fill.
 */
package ads;

import app.mediation.FullScreenAdapter;
import app.mediation.StatusListener;

/**
 * Forwards AdWaterfall fill status events to its interstitial listener.
 */
class InterstitialListenerForwarder implements StatusListener {

	final AdWaterfall owner;

	InterstitialListenerForwarder(AdWaterfall manager) {
		owner = manager;
	}

	@Override
	public void onFillSuccess(FullScreenAdapter adapter) {
		if (owner.getInterstitialListener() != null) {
			owner.getInterstitialListener().onFillSuccess(adapter);
		}
		// The reset runs even with no listener set; failed and state events never reset the
		// counts.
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
