/*
 * Forwards the result of a consume call to the owning BillingHelper's listener as the purchase
 * token and the plain integer response code, with no filtering by outcome.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeListener implements ConsumeResponseListener {
    final BillingHelper owner;

    ConsumeListener(BillingHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onConsumeResponse(BillingResult responseCode, String token) {
        this.owner.listener.onConsumeResult(token, responseCode.getResponseCode());
    }
}
