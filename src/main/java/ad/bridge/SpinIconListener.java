/*
 * Installed through SpinManager's setAuxListener, it turns interactive events into adapter
 * callbacks on its SpinInteractiveAd. An interactive open becomes a recorded impression plus
 * onAdShow, an icon click becomes onAdClick, and an interactive close becomes onAdClose. Init,
 * icon load, icon show, open-failure, offer-wall and placement events are ignored.
 */
package ad.bridge;

import spin.bridge.SpinListener;

class SpinIconListener implements SpinListener {
    /**
     * The adapter whose listener receives the events; it is set once at construction.
     */
    final SpinInteractiveAd iconAd;

    SpinIconListener(SpinInteractiveAd iconAd) { this.iconAd = iconAd; }

    @Override
    public void onInitSuccess() { }

    @Override
    public void onInitFailed(com.spin.ok.gp.utils.Error error) { }

    @Override
    public void onIconLoadFailed(String placementId, com.spin.ok.gp.utils.Error error) { }

    @Override
    public void onIconReady(String placementId) { }

    @Override
    public void onIconShowFailed(String placementId, com.spin.ok.gp.utils.Error error) { }

    @Override
    public void onInteractiveOpenFailed(String placementId, com.spin.ok.gp.utils.Error error) { }

    @Override
    public void onInteractiveClose(String placementId) {
        if (iconAd.getListener() != null)
            iconAd.getListener().onAdClose(iconAd);
    }

    @Override
    public void onIconClick(String placementId) {
        if (iconAd.getListener() != null)
            iconAd.getListener().onAdClick(iconAd);
    }

    @Override
    public void onInteractiveOpen(String placementId) {
        // Opening the interactive counts as the impression. It is recorded before the listener
        // check, so it counts even when no listener is set.
        iconAd.recordImpression();
        if (iconAd.getListener() != null)
            iconAd.getListener().onAdShow(iconAd);
    }

    @Override
    public void onOfferWallClose(String placementId) { }

    @Override
    public void onOfferWallOpen(String placementId) { }

    @Override
    public void onOfferWallOpenFailed(String placementId, com.spin.ok.gp.utils.Error error) { }

    @Override
    public void onPlacementEvent(String jsonInfo) { }
}
