/*
 * Receives the outcome of host selection and either reports a disconnect or adopts the winning
 * probe as the manager's live socket.
 */
package ads.tracking;

import android.util.Log;

import okhttp3.Response;
import app.dialog.SdkFacade;
import app.util2.XorCodec;

import hostselect.HostRankCache;
import hostselect.ProbeTask;

class ConnectionCallback implements HostRankCache.SelectionCallback {
    final ConnectionManager owner;

    ConnectionCallback(ConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onNoSuccess() {
        // Passing a null socket means the manager's identity check matches only while it holds no
        // socket, so a failed selection reports DISCONNECTED only in that case.
        owner.onClosed(null, 0, "");
    }

    @Override
    public void onSelected(ProbeTask probe, Response response) {
        Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        SdkFacade.getInstance().reportSocketStart();
        // The manual reconnect and fallback uid are cleared because a successful selection has
        // consumed them.
        owner.manualReconnect = false;
        owner.fallbackUid = null;
        owner.url = probe.getUrl();
        // The socket must be assigned before onOpen is called, because onOpen ignores any socket
        // that is not the current one.
        owner.socket = probe;
        // From here on the probe reports frames, closes and failures to the manager.
        probe.setListener(owner);
        owner.onOpen(probe, response);
    }
}
