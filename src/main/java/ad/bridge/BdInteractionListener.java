/*
 * Relays interaction-ad events from the SDK's BDAdvanceInteractionListener to the owning
 * BdInteractionAd's listener, passing the adapter. Show, click and close are forwarded, and each
 * is skipped when no listener is set. Load success, load failure and deeplink results are ignored.
 */
package ad.bridge;

import com.dorvanor.sdk.BDAdvanceInteractionListener;

class BdInteractionListener implements BDAdvanceInteractionListener {
    final BdInteractionAd interactionAd;

    BdInteractionListener(BdInteractionAd interactionAd) { this.interactionAd = interactionAd; }

    @Override
    public void onAdShow() {
        // The impression is recorded ahead of the null check, so it counts even when no listener
        // is attached.
        interactionAd.recordImpression();
        if (interactionAd.getListener() != null)
            interactionAd.getListener().onAdShow(interactionAd);
    }

    @Override
    public void onAdSuccess() { }

    @Override
    public void onAdFailed(int code, String message) { }

    @Override
    public void onAdClicked() {
        if (interactionAd.getListener() != null)
            interactionAd.getListener().onAdClick(interactionAd);
    }

    @Override
    public void onAdClose() {
        if (interactionAd.getListener() != null)
            interactionAd.getListener().onAdClose(interactionAd);
    }

    @Override
    public void onDeeplinkCallback(boolean status) { }
}
