/*
 * Reply handler that passes any non-empty body to BillingManager.onProductsResponse. Empty bodies
 * are dropped without a log.
 */
package billing;

import android.text.TextUtils;

import pomelo.client.ResponseCallback;

import protocol.ServerEvent;

class RemoteDataCallback implements ResponseCallback {
    final BillingManager catalog;

    RemoteDataCallback(BillingManager manager) {
        this.catalog = manager;
    }

    @Override
    public void onResponse(ServerEvent event) {
        if (TextUtils.isEmpty(event.body)) {
            return;
        }
        catalog.onProductsResponse(event.body);
    }
}
