/*
 * Queries owned purchases for one SKU type and, when the owner supports subscriptions, for a
 * second type, merges the lists and passes the combined result to processPurchasesResult. Both
 * queryPurchases calls are synchronous, so they block whichever thread runs this task. Elapsed
 * time is logged after each query.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import app.util2.XorCodec;

class QueryPurchasesTask implements Runnable {
    final BillingHelper owner;

    QueryPurchasesTask(BillingHelper helper) {
        this.owner = helper;
    }

    @Override
    public void run() {
        // One start time serves both log lines, so the second value is cumulative: a 40 ms first
        // query and a 55 ms second query log 40 and then 95.
        long currentTimeMillis = System.currentTimeMillis();
        Purchase.PurchasesResult result = this.owner.billingClient.queryPurchases(XorCodec.xorToString(new byte[]{}, ""));
        BillingLog.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + (System.currentTimeMillis() - currentTimeMillis) + XorCodec.xorToString(new byte[]{}, ""));
        if (this.owner.isSubscriptionSupported()) {
            Purchase.PurchasesResult subsResult = this.owner.billingClient.queryPurchases(XorCodec.xorToString(new byte[]{}, ""));
            BillingLog.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + (System.currentTimeMillis() - currentTimeMillis) + XorCodec.xorToString(new byte[]{}, ""));
            BillingLog.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + subsResult.getResponseCode() + XorCodec.xorToString(new byte[]{}, "") + subsResult.getPurchasesList().size());
            if (subsResult.getResponseCode() == 0) {
                // Subscription purchases are appended in place to the first result's list, and
                // that result keeps its own response code.
                result.getPurchasesList().addAll(subsResult.getPurchasesList());
            } else {
                BillingLog.e(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
            }
        } else if (result.getResponseCode() == 0) {
            BillingLog.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        } else {
            BillingLog.d(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + result.getResponseCode());
        }
        // The first result is processed on every path, whatever its own code or the subscription
        // query's outcome.
        this.owner.processPurchasesResult(result);
    }
}
