// Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive, not served on Maven Central); called members only.
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdSpot {
}
