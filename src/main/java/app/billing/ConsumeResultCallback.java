/*
 * Handles the consume response for one purchase. Only a response code of 0, the billing library's
 * OK code, records the purchase as processed, notifies the listener, logs its JSON and reports
 * analytics.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import app.util2.XorCodec;

class ConsumeResultCallback implements ConsumeResponseListener {
    final BillingHelper owner;
    final Purchase purchase;

    ConsumeResultCallback(BillingHelper helper, Purchase purchaseItem) {
        this.owner = helper;
        this.purchase = purchaseItem;
    }

    @Override
    public void onConsumeResponse(BillingResult responseCode, String token) {
        // Any other code leaves the purchase unrecorded, and the listener hears nothing about that
        // consume.
        if (responseCode.getResponseCode() == 0) {
            this.owner.processedPurchases.add(this.purchase);
            this.owner.listener.onPurchaseHandled(this.purchase);
            BillingLog.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + this.purchase.getOriginalJson());
            this.owner.reportPurchaseAnalytics(this.purchase, XorCodec.xorToString(new byte[]{}, ""));
        }
    }
}
