/*
 * One loader per refresh. load marks empty lists as done, reports at once if both are, and
 * otherwise sends one query for each non-empty list with a SkuDetailsListener tagged by its type.
 */
package app.billing;

import java.util.Arrays;

import app.util2.XorCodec;

/** Asks the store for the details of both product lists; the bridge hears once both have answered. */
class InventoryLoader {
    // The store's two product types, hidden as BillingHelper hides them
    static final String PRIMARY_TYPE = XorCodec.decode(new byte[]{}, "");
    static final String SECONDARY_TYPE = XorCodec.decode(new byte[]{}, "");

    /**
     * Per-list flags; a list that needs no query starts with both flags true.
     */
    boolean primaryLoaded;
    boolean primaryReceived;
    boolean secondaryLoaded;
    boolean secondaryReceived;

    void load(BillingHelper helper, String[] primarySkus, String[] secondarySkus) {
        // A list with nothing in it has nothing to wait for
        primaryLoaded = primaryReceived = primarySkus == null || primarySkus.length == 0;
        secondaryLoaded = secondaryReceived = secondarySkus == null || secondarySkus.length == 0;
        // Example: with primary holding one sku and secondary null, only primaryLoaded is false,
        // so only the primary query goes out.
        if (primaryLoaded && secondaryLoaded) {
            SharedState.currentHelper.onInventoryLoaded();
            return;
        }
        if (!primaryLoaded) {
            helper.querySkuDetails(PRIMARY_TYPE, Arrays.asList(primarySkus), new SkuDetailsListener(this, PRIMARY_TYPE));
        }
        if (!secondaryLoaded) {
            helper.querySkuDetails(SECONDARY_TYPE, Arrays.asList(secondarySkus), new SkuDetailsListener(this, SECONDARY_TYPE));
        }
    }
}
