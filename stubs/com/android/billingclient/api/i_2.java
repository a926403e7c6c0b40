// Stand-in for Play Billing's ConsumeParams under the shrunk name the app calls (see BillingClient): the token to consume; uc sets it.
package com.android.billingclient.api;

public class i_2 {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final i_2 params = new i_2();

        public Builder uc(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public i_2 build() {
            return params;
        }
    }
}
