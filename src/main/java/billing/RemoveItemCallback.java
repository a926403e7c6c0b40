/*
 * Reply handler for a request tied to one order id. The body is parsed as Stats. A nonzero code
 * logs the server message and leaves the order pending. Code zero records a tracking event and
 * takes the order id out of BillingManager's pendingOrders.
 */
package billing;

import android.text.TextUtils;
import android.util.Log;

import app.events2.TrackingSdk;
import app.model2.Stats;
import app.util2.XorCodec;

import com.appsflyer.GsonProvider;

import pomelo.client.ResponseCallback;

import protocol.ServerEvent;

class RemoveItemCallback implements ResponseCallback {
    final String itemId;
    final BillingManager catalog;

    RemoveItemCallback(BillingManager manager, String orderId) {
        this.catalog = manager;
        this.itemId = orderId;
    }

    @Override
    public void onResponse(ServerEvent event) {
        if (TextUtils.isEmpty(event.body)) {
            return;
        }
        String payload = event.body;
        Stats response = GsonProvider.gson().fromJson(payload, Stats.class);
        if (response.code != 0L) {
            Log.e(XorCodec.xorToString(new byte[] {}, ""), response.message);
        } else {
            TrackingSdk.logIntEvent(XorCodec.xorToString(new byte[] {}, ""), 1, true);
            // A null or empty id skips the removal, so only a real id is removed.
            if (!TextUtils.isEmpty(itemId)) {
                catalog.pendingOrders.remove(itemId);
            }
        }
    }
}
