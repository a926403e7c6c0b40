// Stand-in for Play Billing's Purchase (see BillingClient): read from the purchase's JSON
// (orderId, purchaseToken, productId or productIds, purchaseState, purchaseTime). po = the
// products, oo = the state (1 purchased when the JSON's purchaseState is 0 or absent, else
// 2 pending), qo = purchase time, ro = acknowledged.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject parsed;
    /**
     * The stub client's acknowledge sets this; Play Billing's Purchase only reads it from its
     * JSON.
     */
    boolean acknowledged;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.parsed = new JSONObject(json);
        this.acknowledged = parsed.optBoolean("acknowledged");
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return parsed.optString("orderId");
    }

    public String getPurchaseToken() {
        return parsed.optString("purchaseToken", parsed.optString("token"));
    }

    public ArrayList<String> po() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = parsed.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (parsed.has("productId")) {
            skus.add(parsed.optString("productId"));
        }
        return skus;
    }

    /**
     * Any nonzero purchaseState gives pending here; Play Billing gives pending only for 4.
     */
    public int oo() {
        return parsed.optInt("purchaseState", 0) == 0 ? 1 : 2;
    }

    public long qo() {
        return parsed.optLong("purchaseTime");
    }

    public boolean ro() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }

    public static class PurchasesResult {
        private final BillingResult result;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult result, List<Purchase> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return result.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
