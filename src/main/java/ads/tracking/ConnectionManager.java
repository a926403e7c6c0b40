/*
 * Keeps one WebSocket connection and passes its traffic to PomeloManager. connect builds the
 * endpoint list once, drops any old socket and starts host selection. ConnectionCallback then
 * installs the chosen probe as socket and calls onOpen. Every listener callback acts only when its
 * WebSocket is the current socket, so events from replaced sockets are ignored. Outgoing text and
 * bytes go through the current socket; while none is held they return false.
 */
package ads.tracking;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.config.AppConfig;
import app.dialog.SdkFacade;
import app.events2.UserInfo;
import app.pomelo.bridge.PomeloManager;
import app.util.AppInfo;
import app.util.Logger;
import app.util.AppVerifier;
import app.util2.XorCodec;

import com.appsflyer.GsonProvider;
import com.appsflyer.AnalyticsAgent;
import com.appsflyer.FeatureSwitches;
import app.android.AppRuntime;

import app.events.EventBus;
import app.events.EventType;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import hostselect.HostRankCache;
import hostselect.ProbeTask;
import protocol.SocketMessage;
import requests.HeartbeatRequest;
import requests.ResyncRequest;

public class ConnectionManager extends WebSocketListener {
    private static String TAG = "";
    private static ConnectionManager instance;
    /**
     * The live probe, or null while disconnected. Every listener callback compares against it by
     * reference.
     */
    ProbeTask socket;
    String fallbackUid;
    boolean manualReconnect;
    /**
     * Built lazily on the first connect and reused afterwards, so later changes to the configured
     * urls are not picked up.
     */
    String[] urls;
    /**
     * Url of the last selected probe; it stays empty until a selection succeeds.
     */
    String url;

    static {
        TAG = XorCodec.xorToString(new byte[]{}, "");
    }

    public ConnectionManager() {
        this.url = "";
        this.manualReconnect = false;
        this.fallbackUid = null;
    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * Tries three sources in order: the uid parsed from UserInfo, then fallbackUid, then the
     * cached short id. If UserInfo has a uid but parsing yields an empty string, that empty string
     * is returned and the other sources are not tried.
     */
    private String resolveUid() {
        String xorDecode = UserInfo.getUid();
        if (!TextUtils.isEmpty(xorDecode)) {
            String uid = extractUid(xorDecode);
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + uid);
            return uid;
        } else if (this.fallbackUid != null) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + this.fallbackUid);
            return this.fallbackUid;
        } else {
            xorDecode = AppVerifier.getCachedShortId();
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + xorDecode);
            return xorDecode;
        }
    }

    /**
     * Only forgets the socket; it does not close it, since the socket has already failed or
     * closed.
     */
    private void onClosed() {
        this.socket = null;
    }

    /**
     * Splits on a separator and takes the last piece. It returns that piece only when there are at
     * least two pieces and AppVerifier.isHexByte accepts it; otherwise it returns an empty string.
     */
    private String extractUid(String queryString) {
        if (TextUtils.isEmpty(queryString)) {
            return "";
        }
        String uid;
        if (!TextUtils.isEmpty(queryString) && queryString.contains(XorCodec.xorToString(new byte[]{}, ""))) {
            String[] split = queryString.split(XorCodec.xorToString(new byte[]{}, ""));
            if (split.length > 1 && AppVerifier.isHexByte(uid = split[split.length - 1])) {
                return uid;
            }
        }
        return "";
    }

    /**
     * Returns false when no socket is held or when sending throws. Otherwise it returns whatever
     * the probe reports.
     */
    public boolean sendBytes(byte[] bytes) {
        try {
            if (this.socket == null) {
                return false;
            }
            return this.socket.sendPayload(ByteString.of(bytes));
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable error, @Nullable Response response) {
        // After a failure the socket is dropped first, so sends made by the listeners notified
        // below already return false.
        if (this.socket == webSocket) {
            onClosed();
            Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
            PomeloManager.getInstance().setIdentifier(XorCodec.xorToString(new byte[]{}, ""));
            EventBus.getInstance().post(EventType.ERROR, null);
            AnalyticsAgent.reportError(XorCodec.xorToString(new byte[]{}, "") + error.getMessage());
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // ConnectionCallback.onNoSuccess also comes here with a null socket, and this branch then
        // runs only if no socket is held.
        if (this.socket == webSocket) {
            onClosed();
            Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, "") + code + reason);
            PomeloManager.getInstance().logMessage(code, reason);
            EventBus.getInstance().post(EventType.DISCONNECTED, null);
            AnalyticsAgent.reportError(XorCodec.xorToString(new byte[]{}, "") + code + reason);
        }
    }

    /**
     * All other messages are refused with false while BillingState is not connected.
     */
    public boolean sendMessage(SocketMessage baseMessage) {
        // heartbeat and resync requests go out even while not connected
        if (!(baseMessage instanceof HeartbeatRequest) && !(baseMessage instanceof ResyncRequest)
                && !BillingState.getInstance().isConnected()) {
            return false;
        }
        // Messages are sent as Gson JSON in text frames, while sendBytes sends binary frames.
        return send(GsonProvider.gson().toJson(baseMessage));
    }

    public void setFallbackUid(String uid) {
        // Marks the next connection as a manual reconnect. Both values are cleared when a
        // selection succeeds.
        this.manualReconnect = true;
        this.fallbackUid = uid;
    }

    public void init() {
        PomeloManager.getInstance().init();
    }

    boolean send(String s) {
        if (this.socket == null) {
            return false;
        }
        return this.socket.send(s);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Pomelo starts only for the current socket. ConnectionCallback calls this right after
        // installing the probe, so the check passes on that path.
        if (this.socket == webSocket) {
            Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
            PomeloManager.getInstance().start();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString frame) {
        // Only binary frames are passed to Pomelo. Text frames fall to WebSocketListener's
        // default, which does nothing.
        if (this.socket == webSocket) {
            PomeloManager.getInstance().handleFrame(frame);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // A closing socket is only logged; cleanup waits for onClosed or onFailure.
        if (this.socket == webSocket) {
            Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
        }
    }

    public void connect() {
        String xorDecodeSec;
        if (this.urls == null) {
            this.urls = new String[AppConfig.getInstance().getUrls().length];
            // The build's debuggable flag picks one of two suffixes that are added to every
            // configured url.
            if (AppInfo.isDebuggable(AppRuntime.getContext())) {
                xorDecodeSec = XorCodec.xorToString(new byte[]{}, "");
            } else {
                xorDecodeSec = XorCodec.xorToString(new byte[]{}, "");
            }
            for (int i = 0; i < this.urls.length; i++) {
                this.urls[i] = AppConfig.getInstance().getUrls()[i] + xorDecodeSec + XorCodec.xorToString(new byte[]{}, "") + XorCodec.xorToString(new byte[]{}, "") + FeatureSwitches.appPrefix();
                Logger.debug(TAG, this.urls[i]);
            }
        }
        // The old probe is detached before it is recycled, so any callback it still fires fails
        // the identity check.
        if (this.socket != null) {
            ProbeTask tcpSocketClient = this.socket;
            this.socket = null;
            tcpSocketClient.recycle();
        }
        SdkFacade.getInstance().reportLoginStart();
        // Selection runs asynchronously, and its result reaches this manager only through the
        // ConnectionCallback.
        HostRankCache.getInstance().startSelection(this.urls, new ConnectionCallback(this));
    }

    public String getUrl() {
        return this.url;
    }
}
