/*
 * Turns interstitial events from both sources into placement-string calls on a listener chosen per
 * event: a true owner.interstitialFallback picks rewardListener, and false picks
 * interstitialListener. Each adapter callback passes adapter.getInfo() on, with a fill success
 * told as a show, a fill failure as a load failure and onFillState as a close. A null target drops
 * the event.
 */
package ads;

import app.mediation.FullScreenAdapter;
import app.mediation.StatusListener;
import callbacks.AdCallback;

/**
 * Hands the interstitials' events (the AdWaterfall waterfall's and, as ads2.AdEventListener, the MAX
 * fallback's) to the hub's interstitial listener; an interstitial shown in place of a rewarded video
 * goes to the reward listener, and its close rewards.
 */
class InterstitialAdCallback implements StatusListener, ads2.AdEventListener {
	final AdManager owner;

	InterstitialAdCallback(AdManager owner) {
		this.owner = owner;
	}

	private AdCallback target() {
		return owner.interstitialFallback ? owner.rewardListener : owner.interstitialListener;
	}

	@Override
	public void onFillSuccess(FullScreenAdapter adapter) {
		onAdShow(adapter.getInfo());
	}

	@Override
	public void onFillFailed(FullScreenAdapter adapter) {
		onAdLoadFailed(adapter.getInfo());
	}

	@Override
	public void onFillState(FullScreenAdapter adapter) {
		onAdClosed(adapter.getInfo());
	}

	@Override
	public void onAdClick(FullScreenAdapter adapter) {
		onAdClicked(adapter.getInfo());
	}

	@Override
	public void onAdLoadFailed(String placement) {
		if (target() != null) target().onAdFailed(placement);
	}

	@Override
	public void onAdClicked(String placement) {
		if (target() != null) target().onAdClicked(placement);
	}

	@Override
	public void onAdClosed(String placement) {
		if (target() != null) {
			// In fallback mode a close reports a reward first, so the rewarded-video caller gets
			// its reward before the close.
			if (owner.interstitialFallback) target().onAdRewarded(placement);
			target().onAdClosed(placement);
		}
	}

	@Override
	public void onAdLoaded(String placement) {
		if (target() != null) target().onAdLoaded(placement);
	}

	@Override
	public void onAdRewarded(String placement) {
		if (target() != null) target().onAdRewarded(placement);
	}

	@Override
	public void onAdShow(String placement) {
		// markUpdated runs before the target check, so it happens even when no listener is set.
		owner.markUpdated();
		if (target() != null) target().onAdShow(placement);
	}
}
