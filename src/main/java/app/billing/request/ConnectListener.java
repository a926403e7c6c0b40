/*
 * Receives the outcome of HostRankCache host selection for SocketClient. On success it installs
 * the chosen ProbeTask as the current socket and forwards the open; on no success it reports a
 * close.
 */
package app.billing.request;

import okhttp3.Response;

import hostselect.HostRankCache;
import hostselect.ProbeTask;

import android.util.Log;

import app.dialog.SdkFacade;
import app.util2.XorCodec;

class ConnectListener implements HostRankCache.SelectionCallback {
    final SocketClient socketClient;

    ConnectListener(SocketClient socketClient) {
        this.socketClient = socketClient;
    }

    @Override
    public void onSelected(ProbeTask session, Response result) {
        Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        SdkFacade.getInstance().reportSocketStart();
        // Clearing the custom URL makes the next connect rebuild urls from config. currentSocket
        // must be set before onOpen, whose currentSocket check would otherwise drop the event.
        socketClient.customUrlSet = false;
        socketClient.customUrl = null;
        socketClient.url = session.getUrl();
        socketClient.currentSocket = session;
        session.setListener(socketClient);
        socketClient.onOpen(session, result);
    }

    @Override
    public void onNoSuccess() {
        // A null socket passes SocketClient's check only while currentSocket is null, which
        // connect ensures before selection starts.
        socketClient.onClosed(null, 0, "");
    }
}
