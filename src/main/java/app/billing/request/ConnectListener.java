package app.billing.request;

import app.http.ProbeResult;

import session.Session;
import session.SessionManager;

import android.util.Log;

import app.dialog.SdkFacade;
import app.util2.XorCodec;

class ConnectListener implements SessionManager.Callback {
    final SocketClient socketClient;

    ConnectListener(SocketClient socketClient) {
        this.socketClient = socketClient;
    }

    @Override
    public void onSuccess(Session session, ProbeResult result) {
        Log.v(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
        SdkFacade.getInstance().reportSocketStart();
        socketClient.customUrlSet = false;
        socketClient.customUrl = null;
        socketClient.url = session.getUrl();
        socketClient.currentSocket = session;
        session.attach(socketClient);
        socketClient.onSocketOpen(session, result);
    }

    @Override
    public void onFailure() {
        socketClient.onSocketClosed(null, 0, "");
    }
}
