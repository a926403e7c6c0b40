/*
 * Receives spin SDK callbacks on behalf of AdBridge, which registers it in init. Only two
 * callbacks act. An interactive open records an impression on the bridge's InteractiveAd, and a
 * placement event goes to the bridge's AdListener. Every other callback is ignored. Both fields
 * are read at callback time, so a configuration or listener set after registration still takes
 * effect.
 */
package ads4;

import spin.bridge.SpinListener;

class InteractiveListenerBridge implements SpinListener {
    InteractiveListenerBridge(AdBridge adBridge) {
        this.bridge = adBridge;
    }

    @Override // spin.bridge.SpinListener
    public void onInteractiveOpen(String placementName) {
        // No impression is counted if parseConfig never built an InteractiveAd.
        if (this.bridge.interactiveAd != null) {
            this.bridge.interactiveAd.recordImpression();
        }

    }

    final AdBridge bridge;

    @Override // spin.bridge.SpinListener
    public void onInteractiveOpenFailed(String placementName, com.spin.ok.gp.utils.Error error) {
    }

    @Override // spin.bridge.SpinListener
    public void onInteractiveClose(String placementName) {
    }

    @Override // spin.bridge.SpinListener
    public void onInitFailed(com.spin.ok.gp.utils.Error error) {
    }

    @Override // spin.bridge.SpinListener
    public void onInitSuccess() {
    }

    @Override // spin.bridge.SpinListener
    public void onIconLoadFailed(String placementName, com.spin.ok.gp.utils.Error error) {
    }

    @Override // spin.bridge.SpinListener
    public void onIconReady(String placementName) {
    }

    @Override // spin.bridge.SpinListener
    public void onIconShowFailed(String placementName, com.spin.ok.gp.utils.Error error) {
    }

    @Override // spin.bridge.SpinListener
    public void onIconClick(String placementName) {
    }

    @Override // spin.bridge.SpinListener
    public void onOfferWallOpen(String placementName) {
    }

    @Override // spin.bridge.SpinListener
    public void onOfferWallOpenFailed(String placementName, com.spin.ok.gp.utils.Error error) {
    }

    @Override // spin.bridge.SpinListener
    public void onOfferWallClose(String placementName) {
    }

    @Override // spin.bridge.SpinListener
    public void onPlacementEvent(String event) {
        // The event string is forwarded unchanged; it is dropped when no listener has been set.
        if (this.bridge.listener != null) {
            this.bridge.listener.onAdEvent(event);
        }

    }
}
