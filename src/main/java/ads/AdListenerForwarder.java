/*
 * Relays each banner event from the ads2 listener interface to the AdCallback held in
 * AdManager.adListener. The load-failure event maps to onAdFailed, and every other event maps to
 * the method with the same name. The field is read afresh on each event, so a listener set or
 * cleared after the banner is attached takes effect at once.
 */
package ads;

import ads2.AdEventListener;

/**
 * Forwards banner events to the AdManager's ad listener, if one is set.
 */
class AdListenerForwarder implements AdEventListener {

    final AdManager owner;

    AdListenerForwarder(AdManager manager) {
        owner = manager;
    }

    @Override
    public void onAdLoadFailed(String adType) {
        // With no listener set, the event is dropped silently.
        if (owner.adListener != null) {
            owner.adListener.onAdFailed(adType);
        }
    }

    @Override
    public void onAdClicked(String adType) {
        if (owner.adListener != null) {
            owner.adListener.onAdClicked(adType);
        }
    }

    @Override
    public void onAdClosed(String adType) {
        if (owner.adListener != null) {
            owner.adListener.onAdClosed(adType);
        }
    }

    @Override
    public void onAdLoaded(String adType) {
        if (owner.adListener != null) {
            owner.adListener.onAdLoaded(adType);
        }
    }

    @Override
    public void onAdRewarded(String adType) {
        if (owner.adListener != null) {
            owner.adListener.onAdRewarded(adType);
        }
    }

    @Override
    public void onAdShow(String adType) {
        if (owner.adListener != null) {
            owner.adListener.onAdShow(adType);
        }
    }
}
