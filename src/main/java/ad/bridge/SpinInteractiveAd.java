/*
 * Full-screen adapter over the SpinManager singleton. The constructor sets a network label and
 * installs a SpinIconListener as the manager's auxiliary listener. isLoaded asks whether the
 * current interactive is ready, and showAd stores the placement and then opens that interactive.
 */
package ad.bridge;

import android.content.Context;

import app.mediation.FullScreenAdapter;
import app.util2.XorCodec;
import spin.bridge.SpinManager;

public class SpinInteractiveAd extends FullScreenAdapter {

    public SpinInteractiveAd(Context context, String placement) {
        super(context, placement);
        setNetwork(XorCodec.xorToString(new byte[]{}, ""));
        init();
    }

    private void init() {
        SpinManager.getInstance().setAuxListener(new SpinIconListener(this));
    }

    @Override
    public boolean isLoaded() {
        return SpinManager.getInstance().isCurrentInteractiveReady();
    }

    @Override
    public void showAd(String placement) {
        setInfo(placement);
        SpinManager.getInstance().openCurrentInteractive();
    }
}
