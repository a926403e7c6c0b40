package ads.tracking;

import android.util.Log;

import app.http.ProbeResult;
import app.dialog.SdkFacade;
import app.util2.XorCodec;

import hostselect.HostRankCache;
import hostselect.ProbeTask;

class ConnectionCallback implements HostRankCache.SelectionCallback {
    final ConnectionManager owner;

    ConnectionCallback(ConnectionManager WebSocketClient) {
        this.owner = WebSocketClient;
    }

    @Override
    public void onNoSuccess() {
        owner.onSocketClosed(null, 0, "");
    }

    @Override
    public void onSelected(ProbeTask sc, ProbeResult ServerCfg) {
        Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        SdkFacade.getInstance().reportSocketStart();
        owner.manualReconnect = false;
        owner.fallbackUid = null;
        owner.url = sc.getUrl();
        owner.socket = sc;
        sc.setListener(owner);
        owner.onSocketOpen(sc, ServerCfg);
    }
}
