/*
 * Reply handler for PurchaseManager.requestList. It passes any non-empty body to updateList, which
 * turns ranking entries into products.
 */
package billing;

import android.text.TextUtils;

import pomelo.client.ResponseCallback;

import protocol.ServerEvent;

class PageListCallback implements ResponseCallback {
    final PurchaseManager manager;

    PageListCallback(PurchaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(ServerEvent event) {
        if (TextUtils.isEmpty(event.body)) {
            return;
        }
        manager.updateList(event.body);
    }
}
