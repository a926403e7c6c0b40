// Stand-in for Play Billing's BillingResult (see BillingClient): a response code (0 ok,
// 1 cancelled, 8 not owned, -1 disconnected) and a debug message (ho).
package com.android.billingclient.api;

public class BillingResult {
    private int responseCode;
    /**
     * Always empty: no builder method sets it, unlike Play Billing's setDebugMessage.
     */
    private String debugMessage = "";

    static BillingResult of(int code) {
        BillingResult result = new BillingResult();
        result.responseCode = code;
        return result;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public String ho() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult{" + responseCode + "}";
    }

    public static class Builder {
        private int code;

        public Builder setResponseCode(int code) {
            this.code = code;
            return this;
        }

        public BillingResult build() {
            return of(code);
        }
    }
}
