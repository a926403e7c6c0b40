// Stand-in for Play Billing's BillingFlowParams (see BillingClient): the product to buy and the
// obfuscated account (wc) and profile (xc) ids.
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails skuDetails;
    String accountId;
    String profileId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder wc(String accountId) {
            params.accountId = accountId;
            return this;
        }

        public Builder xc(String profileId) {
            params.profileId = profileId;
            return this;
        }

        /**
         * Checks nothing; Play Billing's build throws when no SkuDetails was set.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}
