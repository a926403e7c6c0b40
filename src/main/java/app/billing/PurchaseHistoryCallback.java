/*
 * Turns a purchase history response into the same PurchasesResult shape used for owned-purchase
 * queries and hands it to the BillingHelper reached through the QueryHistoryTask that created this
 * callback. Each history record is rebuilt as a Purchase from its original JSON and signature, so
 * downstream processing sees only Purchase objects. A non-OK code is just logged, and exceptions
 * are printed instead of reaching the billing library.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.ArrayList;
import java.util.List;

import app.util2.XorCodec;

class PurchaseHistoryCallback implements PurchaseHistoryResponseListener {
    final QueryHistoryTask parent;

    PurchaseHistoryCallback(QueryHistoryTask task) {
        this.parent = task;
    }

    @Override // com.android.billingclient.api.PurchaseHistoryResponseListener
    public void onPurchaseHistoryResponse(BillingResult responseCode, List<PurchaseHistoryRecord> history) {
        try {
            if (responseCode.getResponseCode() == 0) {
                List<Purchase> purchases = new ArrayList<>();
                for (PurchaseHistoryRecord record : history) {
                    // The Purchase constructor parses the JSON and throws on a malformed record;
                    // the catch below then drops the whole batch, not just that record.
                    purchases.add(new Purchase(record.getOriginalJson(), record.getSignature()));
                }
                Purchase.PurchasesResult result = new Purchase.PurchasesResult(responseCode, purchases);
                BillingLog.d(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + responseCode + XorCodec.xorToString(new byte[]{}, "") + result.getPurchasesList());
                this.parent.owner.processPurchasesResult(result);
                return;
            }
            Log.d(XorCodec.xorToString(new byte[]{}, ""), String.format(XorCodec.xorToString(new byte[]{}, ""), Integer.valueOf(responseCode.getResponseCode()), responseCode.getDebugMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
