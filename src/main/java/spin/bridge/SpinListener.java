/*
 * Callback contract for OkSpin SDK events: icon load, click and show results, SDK initialization
 * outcome, and the open and close of interactive and offer-wall views. Events tied to a placement
 * are keyed by its name, and failures carry the SDK's Error.
 */
package spin.bridge;

import com.spin.ok.gp.utils.Error;

public interface SpinListener {

    void onPlacementEvent(String placement);

    void onIconReady(String placement);

    void onIconLoadFailed(String placement, Error error);

    void onIconClick(String placement);

    void onIconShowFailed(String placement, Error error);

    void onInitSuccess();

    void onInitFailed(Error error);

    void onInteractiveClose(String placement);

    void onInteractiveOpen(String placement);

    void onInteractiveOpenFailed(String placement, Error error);

    void onOfferWallClose(String placement);

    void onOfferWallOpen(String placement);

    void onOfferWallOpenFailed(String placement, Error e);

}
