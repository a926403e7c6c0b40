/*
 * Reply handler for requestWithParams. It forwards the body, the captured item id and the item's
 * type name to sendItemStatus. An id missing from itemsById gets the default type name.
 */
package billing;

import android.text.TextUtils;

import pomelo.client.ResponseCallback;

import protocol.ServerEvent;

class ItemUpdateCallback implements ResponseCallback {
    final int itemId;
    final PurchaseManager manager;

    ItemUpdateCallback(PurchaseManager manager, int itemId) {
        this.manager = manager;
        this.itemId = itemId;
    }

    @Override
    public void onResponse(ServerEvent event) {
        if (TextUtils.isEmpty(event.body)) {
            return;
        }
        manager.sendItemStatus(itemId, event.body, manager.typeName(manager.itemsById.get(itemId)));
    }
}
