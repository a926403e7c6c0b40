/*
 * Runnable that asks the owner's billing client for the purchase history of one SKU type, with a
 * new PurchaseHistoryCallback receiving the answer.
 */
package app.billing;

import app.util2.XorCodec;

class QueryHistoryTask implements Runnable {
    final BillingHelper owner;
    final String skuType;

    QueryHistoryTask(BillingHelper helper, String skuType) {
        this.owner = helper;
        this.skuType = skuType;
    }

    @Override
    public void run() {
        // For the SKU type matched here, the whole query is skipped when the owner reports
        // subscriptions as unsupported.
        if (this.skuType.equals(XorCodec.xorToString(new byte[]{}, ""))) {
            BillingHelper billingHelper = this.owner;
            if (!billingHelper.isSubscriptionSupported()) {
                return;
            }
        }
        this.owner.billingClient.queryPurchaseHistoryAsync(this.skuType, new PurchaseHistoryCallback(this));
    }
}
