package ads.tracking;

import android.text.TextUtils;

import protocol.ServerEvent;

class ServerUidCallback implements pomelo.client.ResponseCallback {

    final BillingState owner;

    ServerUidCallback(BillingState BillingState) {
        this.owner = BillingState;
    }

    @Override
    public void onResponse(ServerEvent ServerEvent) {
        if (!TextUtils.isEmpty(ServerEvent.uid)) {
            this.owner.setServerUid(ServerEvent.uid);
        }
    }
}
