/*
 * Reply handler for PurchaseManager.requestProducts. It passes any non-empty body to updateItems,
 * which rebuilds the itemsById cache.
 */
package billing;

import android.text.TextUtils;

import pomelo.client.ResponseCallback;

import protocol.ServerEvent;

class ProductListCallback implements ResponseCallback {
    final PurchaseManager manager;

    ProductListCallback(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(ServerEvent event) {
        if (TextUtils.isEmpty(event.body)) {
            return;
        }
        manager.updateItems(event.body);
    }
}
