/*
 * Handles a Pomelo response by passing a non-empty server uid to BillingState.setServerUid.
 */
package ads.tracking;

import android.text.TextUtils;

import protocol.ServerEvent;

class ServerUidCallback implements pomelo.client.ResponseCallback {

    final BillingState owner;

    ServerUidCallback(BillingState owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ServerEvent event) {
        // TextUtils.isEmpty is true for both null and empty strings, so neither one overwrites the
        // owner's uid.
        if (!TextUtils.isEmpty(event.uid)) {
            this.owner.setServerUid(event.uid);
        }
    }
}
