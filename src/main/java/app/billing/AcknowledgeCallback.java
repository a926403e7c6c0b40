/*
 * Finishes an acknowledge request for one purchase. The response marks the purchase as processed
 * in the owning BillingHelper, notifies its listener and logs the purchase JSON. Analytics are
 * reported only when the purchase carries an order ID.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.util2.XorCodec;

class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    final BillingHelper owner;
    final Purchase purchase;

    AcknowledgeCallback(BillingHelper helper, Purchase purchaseItem) {
        this.owner = helper;
        this.purchase = purchaseItem;
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public void onAcknowledgePurchaseResponse(BillingResult responseCode) {
        this.owner.processedPurchases.add(this.purchase);
        this.owner.listener.onPurchaseHandled(this.purchase);
        BillingLog.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + this.purchase.getOriginalJson());
        Purchase purchaseItem = this.purchase;
        // Purchases with a null or empty order ID skip reportPurchaseAnalytics, so only purchases
        // with an order ID reach analytics.
        if (purchaseItem != null && !TextUtils.isEmpty(purchaseItem.getOrderId())) {
            this.owner.reportPurchaseAnalytics(this.purchase, XorCodec.xorToString(new byte[]{}, ""));
        }
    }
}
