/*
 * Implements OkSpin.SpinListener and fans SDK events out to SpinManager's two listeners. For most
 * placement events, isAllowed picks the target: accepted placements go to mainListener and the
 * rest go to auxListener, and each call is skipped when the chosen listener is null. Init success
 * also sets iconsEnabled, while icon click, interactive open and GSpace open also write an ad log
 * entry. GSpace close starts a rewards query that GSpaceRewardsCallback handles, and offer-wall,
 * GSpace-failure and user-interaction events are ignored.
 */
package spin.bridge;

import android.util.Log;

import com.spin.ok.gp.OkSpin;

import app.util2.XorCodec;

class SpinListenerAdapter implements OkSpin.SpinListener {
    /**
     * The SpinManager this adapter routes to. GSpaceRewardsCallback also reaches the orders and
     * the main listener through it.
     */
    final SpinManager spinAd;

    SpinListenerAdapter(SpinManager spinAd) {
        this.spinAd = spinAd;
    }

    @Override
    public void onInitSuccess() {
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        // The flag is set before the main listener is told, so it is already true when that
        // listener's onInitSuccess runs.
        spinAd.iconsEnabled = true;
        if (spinAd.mainListener != null) {
            spinAd.mainListener.onInitSuccess();
        }
    }

    @Override
    public void onInitFailed(com.spin.ok.gp.utils.Error error) {
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, "") + error.getMsg());
        if (spinAd.mainListener != null) {
            spinAd.mainListener.onInitFailed(error);
        }
    }

    @Override
    public void onIconLoadFailed(String placementId, com.spin.ok.gp.utils.Error error) {
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, "") + error.getMsg() + placementId);
        // Placements that isAllowed accepts belong to the main listener, and all others go to the
        // auxiliary one that SpinInteractiveAd installs. Neither path falls back to the other, so
        // the event is dropped when the chosen listener is null.
        if (spinAd.isAllowed(placementId)) {
            if (spinAd.mainListener != null) {
                spinAd.mainListener.onIconLoadFailed(placementId, error);
            }
        } else {
            if (spinAd.auxListener != null) {
                spinAd.auxListener.onIconLoadFailed(placementId, error);
            }
        }
    }

    @Override
    public void onIconReady(String placementId) {
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, "") + placementId);
        if (spinAd.isAllowed(placementId)) {
            if (spinAd.mainListener != null) {
                spinAd.mainListener.onIconReady(placementId);
            }
        } else {
            if (spinAd.auxListener != null) {
                spinAd.auxListener.onIconReady(placementId);
            }
        }
    }

    @Override
    public void onIconShowFailed(String placementId, com.spin.ok.gp.utils.Error error) {
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, "") + error.getMsg() + placementId);
        if (spinAd.isAllowed(placementId)) {
            if (spinAd.mainListener != null) {
                spinAd.mainListener.onIconShowFailed(placementId, error);
            }
        } else {
            if (spinAd.auxListener != null) {
                spinAd.auxListener.onIconShowFailed(placementId, error);
            }
        }
    }

    @Override
    public void onInteractiveOpenFailed(String placementId, com.spin.ok.gp.utils.Error error) {
        // Unlike the icon events, this failure is logged through SpinManager's logDebug rather
        // than Log.v.
        spinAd.logDebug(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        if (spinAd.isAllowed(placementId)) {
            if (spinAd.mainListener != null) {
                spinAd.mainListener.onInteractiveOpenFailed(placementId, error);
            }
        } else {
            if (spinAd.auxListener != null) {
                spinAd.auxListener.onInteractiveOpenFailed(placementId, error);
            }
        }
    }

    @Override
    public void onInteractiveClose(String placementId) {
        // Close is routed the same way as the other placement events but writes no log line.
        if (spinAd.isAllowed(placementId)) {
            if (spinAd.mainListener != null) {
                spinAd.mainListener.onInteractiveClose(placementId);
            }
        } else {
            if (spinAd.auxListener != null) {
                spinAd.auxListener.onInteractiveClose(placementId);
            }
        }
    }

    @Override
    public void onIconClick(String placementId) {
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        // adSignal starts with a default and is overwritten in both branches, so the value passed
        // to logAd shows whether the main or the auxiliary route was taken.
        String adSignal = XorCodec.xorToString(new byte[]{}, "");
        if (spinAd.isAllowed(placementId)) {
            adSignal = XorCodec.xorToString(new byte[]{}, "");
            if (spinAd.mainListener != null) {
                spinAd.mainListener.onIconClick(placementId);
            }
        } else {
            adSignal = XorCodec.xorToString(new byte[]{}, "");
            if (spinAd.auxListener != null) {
                spinAd.auxListener.onIconClick(placementId);
            }
        }
        // The log entry is written after routing, whether or not a listener exists. It carries 0.0
        // and two empty fields, and placementId appears twice, in the third and last positions.
        spinAd.logAd(XorCodec.xorToString(new byte[]{}, ""),
                adSignal, placementId, XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), placementId);
    }

    @Override
    public void onInteractiveOpen(String placementId) {
        spinAd.logDebug(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        String adSignal = XorCodec.xorToString(new byte[]{}, "");
        // The signal depends on the branch in the same way as in onIconClick, and the log entry
        // follows routing even when neither listener is set.
        if (spinAd.isAllowed(placementId)) {
            adSignal = XorCodec.xorToString(new byte[]{}, "");
            if (spinAd.mainListener != null) {
                spinAd.mainListener.onInteractiveOpen(placementId);
            }
        } else {
            adSignal = XorCodec.xorToString(new byte[]{}, "");
            if (spinAd.auxListener != null) {
                spinAd.auxListener.onInteractiveOpen(placementId);
            }
        }
        spinAd.logAd(XorCodec.xorToString(new byte[]{}, ""),
                adSignal, placementId, XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), placementId);
    }

    /**
     * This callback and the offer-wall and user-interaction callbacks below have no body, so these
     * SDK events reach neither listener.
     */
    @Override
    public void onGSpaceOpenFailed(String placementId, com.spin.ok.gp.utils.Error error) {
    }

    @Override
    public void onOfferWallClose(String placementId) {
    }

    @Override
    public void onOfferWallOpen(String placementId) {
    }

    @Override
    public void onOfferWallOpenFailed(String placementId, com.spin.ok.gp.utils.Error error) {
    }

    @Override
    public void onUserInteraction(String placementId, String reward) {
    }

    @Override
    public void onGSpaceOpen(String placementId) {
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        // GSpace open skips isAllowed and the auxiliary listener. It reports to the main listener
        // through onIconReady with the placement id.
        if (spinAd.mainListener != null) {
            spinAd.mainListener.onIconReady(placementId);
        }
        // The signal here is a fixed value, not chosen by branch as in the click and open
        // handlers.
        spinAd.logAd(XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""), placementId, XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0.0d, "", "", XorCodec.xorToString(new byte[]{}, ""), placementId);
    }

    @Override
    public void onGSpaceClose(String placementId) {
        // Passing this adapter lets GSpaceRewardsCallback reach the manager, store the returned
        // orders there and forward them as a placement event.
        Log.v(SpinManager.TAG, XorCodec.xorToString(new byte[]{}, ""));
        // Pending rewards are fetched once the GSpace screen closes
        OkSpin.queryGSpaceRewards(new GSpaceRewardsCallback(this));
    }
}
