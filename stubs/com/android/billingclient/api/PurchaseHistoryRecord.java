// Stand-in for Play Billing's PurchaseHistoryRecord (see BillingClient): a past purchase's JSON
// and signature.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String json;
    private final String signature;

    /**
     * Malformed JSON does not throw here, unlike Play Billing.
     */
    public PurchaseHistoryRecord(String json, String signature) {
        this.json = json;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }
}
