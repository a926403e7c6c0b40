/*
 * Static slots with no instance, through which the billing code passes the current product label,
 * activity and BillingBridge from one call to the next.
 */
package app.billing;

import android.app.Activity;

/** What the store code shares: the product being bought, the activity billing runs in and its bridge. */
final class SharedState {
    static String currentLabel;
    static Activity currentActivity;
    static BillingBridge currentHelper;

    private SharedState() {
    }
}
