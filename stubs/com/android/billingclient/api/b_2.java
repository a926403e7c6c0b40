// Stand-in for Play Billing's AcknowledgePurchaseParams under the shrunk name the app calls (see BillingClient): the token to acknowledge; uc sets it.
package com.android.billingclient.api;

public class b_2 {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final b_2 params = new b_2();

        public Builder uc(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public b_2 build() {
            return params;
        }
    }
}
