/*
 * Handles the product-details answer for one sku type by setting that type's loaded and received
 * flags on the owning InventoryLoader. A null result counts as success, while an error only logs.
 * Whenever both primary and secondary loaded flags are set after a response,
 * SharedState.currentHelper.onInventoryLoaded is called.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.util2.XorCodec;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
	final InventoryLoader owner;
	final String skuType;

	SkuDetailsListener(InventoryLoader owner, String skuType) {
		this.owner = owner;
		this.skuType = skuType;
	}

	@Override
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
		if (billingResult == null || billingResult.getResponseCode() == 0) {
			Log.d(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + this.skuType);
			if (skuDetailsList != null) {
				Log.d(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + skuDetailsList.size());
			}

			// A skuType equal to the decoded constant counts as primary, and every other value
			// sets the secondary flags.
			if (TextUtils.equals(this.skuType, XorCodec.decode(new byte[]{}, ""))) {
				this.owner.primaryLoaded = true;
				this.owner.primaryReceived = true;
			} else {
				this.owner.secondaryLoaded = true;
				this.owner.secondaryReceived = true;
			}
		} else {
			Log.d(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, "") + this.skuType + XorCodec.decode(new byte[]{}, "") + billingResult.getResponseCode() + XorCodec.decode(new byte[]{}, "") + billingResult.ho());
		}

		// Both sku types have been answered
		if (this.owner.primaryLoaded && this.owner.secondaryLoaded) {
			// This check runs after errors too, and it fires on every response once both flags are
			// set, not just the first.
			SharedState.currentHelper.onInventoryLoaded();
		}

	}
}
