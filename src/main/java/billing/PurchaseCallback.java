/*
 * Reply handler for a server check on one product id, made for a BillingManager. The body is
 * parsed as Clock. A nonzero code logs the server message and stops, and missing data stops
 * without a log. Only a zero code with data present launches the billing flow for the captured
 * product id.
 */
package billing;

import android.text.TextUtils;
import android.util.Log;

import app.billing.BillingBridge;
import app.model2.Clock;
import app.util2.XorCodec;

import com.appsflyer.GsonProvider;

import pomelo.client.ResponseCallback;

import protocol.ServerEvent;

class PurchaseCallback implements ResponseCallback {
    final String productId;
    final BillingManager catalog;

    PurchaseCallback(BillingManager manager, String productId) {
        this.catalog = manager;
        this.productId = productId;
    }

    @Override
    public void onResponse(ServerEvent event) {
        if (TextUtils.isEmpty(event.body)) {
            return;
        }
        String payload = event.body;
        Clock response = GsonProvider.gson().fromJson(payload, Clock.class);
        if (response.code != 0L) {
            Log.e(XorCodec.xorToString(new byte[] {}, ""), response.message);
            return;
        }
        if (response.data == null) {
            return;
        }
        BillingBridge.launchBillingFlow(productId);
    }
}
