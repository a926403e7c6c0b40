/*
 * Adds nothing to InteractiveAd, so it has the same start switch and cap.
 */
package adunit;

import android.content.Context;

/** A placement of the offer wall, capped like the interactive ad. */
public class OfferWallAd extends InteractiveAd {
    public OfferWallAd(Context context, String placement) {
        super(context, placement);
    }
}
