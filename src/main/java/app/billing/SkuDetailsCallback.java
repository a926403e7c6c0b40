/*
 * Caches returned SKU details in the owner's skuDetailsMap keyed by SKU, then relays the unchanged
 * response to the caller's listener held by the SkuDetailsRequest.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import app.util2.XorCodec;

class SkuDetailsCallback implements SkuDetailsResponseListener {
    final SkuDetailsRequest parent;

    SkuDetailsCallback(SkuDetailsRequest request) {
        this.parent = request;
    }

    @Override // com.android.billingclient.api.SkuDetailsResponseListener
    public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetails) {
        // On a non-OK code or a null list nothing is cached, but the caller is still called back
        // with the same arguments.
        if (responseCode.getResponseCode() != 0 || skuDetails == null) {
            this.parent.callback.onSkuDetailsResponse(responseCode, skuDetails);
            return;
        }
        // Locking on the map itself excludes other code that synchronizes on it; a repeated SKU
        // overwrites the earlier entry.
        synchronized (this.parent.owner.skuDetailsMap) {
            for (SkuDetails details : skuDetails) {
                BillingLog.d(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + details);
                this.parent.owner.skuDetailsMap.put(details.getSku(), details);
            }
        }
        this.parent.callback.onSkuDetailsResponse(responseCode, skuDetails);
    }
}
