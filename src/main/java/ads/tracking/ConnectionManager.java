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
import protocol.ApiResponse;
import requests.HeartbeatRequest;
import requests.ResyncRequest;

public class ConnectionManager extends WebSocketListener {
    private static String TAG = "";
    private static ConnectionManager instance;
    ProbeTask socket;
    String fallbackUid;
    boolean manualReconnect;
    String[] urls;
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

    private void onClosed() {
        this.socket = null;
    }

    private String extractUid(String queryString) {
        if (TextUtils.isEmpty(queryString)) {
            return "";
        }
        String str;
        if (!TextUtils.isEmpty(queryString) && queryString.contains(XorCodec.xorToString(new byte[]{}, ""))) {
            String[] split = queryString.split(XorCodec.xorToString(new byte[]{}, ""));
            if (split.length > 1 && AppVerifier.isHexByte(str = split[split.length - 1])) {
                return str;
            }
        }
        return "";
    }

    public boolean sendBytes(byte[] bArr) {
        try {
            if (this.socket == null) {
                return false;
            }
            return this.socket.sendPayload(ByteString.of(bArr));
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public void onFailure(WebSocket WebSocket, Throwable th, @Nullable Response ServerCfg) {
        if (this.socket == WebSocket) {
            onClosed();
            Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
            PomeloManager.getInstance().setIdentifier(XorCodec.xorToString(new byte[]{}, ""));
            EventBus.getInstance().post(EventType.ERROR, null);
            AnalyticsAgent.reportError(XorCodec.xorToString(new byte[]{}, "") + th.getMessage());
        }
    }

    @Override
    public void onClosed(WebSocket WebSocket, int i, String str) {
        if (this.socket == WebSocket) {
            onClosed();
            Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, "") + i + str);
            PomeloManager.getInstance().logMessage(i, str);
            EventBus.getInstance().post(EventType.DISCONNECTED, null);
            AnalyticsAgent.reportError(XorCodec.xorToString(new byte[]{}, "") + i + str);
        }
    }

    public boolean sendMessage(ApiResponse baseMessage) {
        // heartbeat and resync requests go out even while not connected
        if (!(baseMessage instanceof HeartbeatRequest) && !(baseMessage instanceof ResyncRequest)
                && !BillingState.getInstance().isConnected()) {
            return false;
        }
        return send(GsonProvider.gson().toJson(baseMessage));
    }

    public void setFallbackUid(String str) {
        this.manualReconnect = true;
        this.fallbackUid = str;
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
    public void onOpen(WebSocket WebSocket, Response ServerCfg) {
        if (this.socket == WebSocket) {
            Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
            PomeloManager.getInstance().start();
        }
    }

    @Override
    public void onMessage(WebSocket WebSocket, ByteString frame) {
        if (this.socket == WebSocket) {
            PomeloManager.getInstance().handleFrame(frame);
        }
    }

    @Override
    public void onClosing(WebSocket WebSocket, int i, String str) {
        if (this.socket == WebSocket) {
            Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
        }
    }

    public void connect() {
        String xorDecodeSec;
        if (this.urls == null) {
            this.urls = new String[AppConfig.getInstance().getUrls().length];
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
        if (this.socket != null) {
            ProbeTask tcpSocketClient = this.socket;
            this.socket = null;
            tcpSocketClient.recycle();
        }
        SdkFacade.getInstance().reportLoginStart();
        HostRankCache.getInstance().startSelection(this.urls, new ConnectionCallback(this));
    }

    public String getUrl() {
        return this.url;
    }
}
