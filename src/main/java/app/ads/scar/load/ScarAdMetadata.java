/*
 * Immutable pair of the ad unit id and the ad string, both fixed at construction; ScarErrors reads
 * the ad unit id for its texts.
 */
package app.ads.scar.load;

/** The ad unit of a SCAR ad and the ad string that the bidding answer gave for it. */
public class ScarAdMetadata {
    private final String adUnitId;
    private final String adString;

    public ScarAdMetadata(String adUnitId, String adString) {
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdString() {
        return adString;
    }
}
