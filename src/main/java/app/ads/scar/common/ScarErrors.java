/*
 * Builds error texts by appending the ad unit id to a fixed prefix; passing null metadata throws
 * NullPointerException.
 */
package app.ads.scar.common;

import app.ads.scar.load.ScarAdMetadata;

/** The texts of SCAR errors, naming the ad unit. */
public class ScarErrors {
    public static String adNotLoadedError(ScarAdMetadata metadata) {
        return "ad not loaded: " + metadata.getAdUnitId();
    }

    public static String missingQueryInfoError(ScarAdMetadata metadata) {
        return "missing query info: " + metadata.getAdUnitId();
    }
}
