// Stand-in for Play Billing's SkuDetails (see BillingClient): a product read from its JSON
// (productId, type, price, title, price_amount_micros, price_currency_code). yo = title,
// Ao = price in micros, Bo = currency code.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String json;
    private final JSONObject parsed;

    public SkuDetails(String json) throws JSONException {
        this.json = json;
        this.parsed = new JSONObject(json);
    }

    public String getSku() {
        return parsed.optString("productId");
    }

    public String getType() {
        return parsed.optString("type");
    }

    public String getPrice() {
        return parsed.optString("price");
    }

    public String yo() {
        return parsed.optString("title");
    }

    public long Ao() {
        return parsed.optLong("price_amount_micros");
    }

    public String Bo() {
        return parsed.optString("price_currency_code");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}
