/*
 * Full-screen adapter over the BdAdManager singleton. Construction registers a
 * BdInteractionListener that points back at this adapter, and isLoaded mirrors the manager's
 * interaction readiness. Unlike the other adapters here, it sets no network label.
 */
package ad.bridge;

import android.content.Context;

import ads3.BdAdManager;
import app.mediation.FullScreenAdapter;

public class BdInteractionAd extends FullScreenAdapter {

    public BdInteractionAd(Context context, String placement) {
        super(context, placement);
        init();
    }

    private void init() {
        BdAdManager.getInstance().setInteractionListener(new BdInteractionListener(this));
    }

    @Override
    public boolean isLoaded() {
        return BdAdManager.getInstance().isInteractionReady();
    }

    @Override
    public void showAd(String placement) {
        // The placement is stored before the manager is asked to show.
        setInfo(placement);
        BdAdManager.getInstance().showInteractionAd();
    }
}
