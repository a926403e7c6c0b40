/*
 * Manages one WebSocket connection. connect builds candidate URLs from AppConfig, recycles the
 * previous ProbeTask and passes the list to HostRankCache, whose ConnectListener installs the
 * winner as currentSocket. Each listener callback ignores sockets other than currentSocket. Open,
 * message, close and failure become EventBus posts. Outgoing messages are serialized with Gson and
 * sent only while ReportKinds is connected, except handshake and auth messages.
 */
package app.billing.request;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import hostselect.HostRankCache;
import hostselect.ProbeTask;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.appsflyer.GsonProvider;
import app.android.AppRuntime;
import app.util.Logger;

import app.config.AppConfig;
import app.dialog.SdkFacade;
import app.events.EventBus;
import app.events.EventType;
import app.events2.UserInfo;
import app.util.AppInfo;
import app.util.AppVerifier;
import app.util2.XorCodec;

import protocol.SocketMessage;
import protocol.ServerMessage;

import messages.HandshakeMessage;
import messages.AuthMessage;

public class SocketClient extends WebSocketListener {
    private static SocketClient instance;
    private static String TAG = XorCodec.xorToString(new byte[]{}, "");
    /**
     * Candidate URLs, built once and reused until a custom URL forces a rebuild.
     */
    String[] urls;
    String url = "";
    /**
     * Set by setCustomUrl. It makes the next connect rebuild urls, and ConnectListener clears it
     * after a successful selection.
     */
    boolean customUrlSet = false;
    String customUrl = null;
    /**
     * The socket whose callbacks are honoured; null before selection and after a close or failure.
     */
    ProbeTask currentSocket;

    public void init() {
    }

    public static SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    /**
     * Priority order: a suffix parsed from the UserInfo uid, else customUrl, else the cached short
     * id. A non-empty uid that fails parsing still wins and yields an empty id.
     */
    private String getSessionId() {
        String uid = UserInfo.getUid();
        String sessionId;
        if (!TextUtils.isEmpty(uid)) {
            sessionId = this.parseSessionId(uid);
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + sessionId);
        } else if (customUrl != null) {
            sessionId = customUrl;
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + sessionId);
        } else {
            sessionId = AppVerifier.getCachedShortId();
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + sessionId);
        }
        return sessionId;
    }

    /**
     * Returns the last part of uid after splitting on a decoded separator, if there are at least
     * two parts and AppVerifier.isHexByte accepts that part; otherwise it returns an empty string.
     */
    private String parseSessionId(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        if (!TextUtils.isEmpty(uid) && uid.contains(XorCodec.xorToString(new byte[]{}, ""))) {
            // split treats the separator as a regular expression and drops trailing empty parts,
            // so a uid ending in the separator yields the part before it.
            String[] parts = uid.split(XorCodec.xorToString(new byte[]{}, ""));
            if (parts.length > 1) {
                uid = parts[parts.length - 1];
                if (!AppVerifier.isHexByte(uid)) {
                    return "";
                }
            } else {
                uid = "";
            }
        } else {
            uid = "";
        }

        return uid;
    }

    public void connect() {
        String serverType;
        // Discarding the list makes the rebuild below pick up customUrl through getSessionId.
        if (this.customUrlSet) {
            this.urls = null;
        }

        if (this.urls == null) {
            this.urls = new String[AppConfig.getInstance().getUrls().length];
            // One of two suffixes, chosen by whether the app is debuggable, is appended to every
            // configured base URL.
            serverType = AppInfo.isDebuggable(AppRuntime.getContext()) ? XorCodec.xorToString(new byte[]{}, "") : XorCodec.xorToString(new byte[]{}, "");

            // Each URL is the base plus serverType, then a separator and the session id when
            // canShowAds, then, when canTrack, one of two suffixes chosen by canShowAds.
            for (int i = 0; i < this.urls.length; ++i) {
                this.urls[i] = AppConfig.getInstance().getUrls()[i] + serverType;
                if (AppConfig.getInstance().canShowAds()) {
                    this.urls[i] = this.urls[i] + XorCodec.xorToString(new byte[]{}, "") + this.getSessionId();
                }

                if (AppConfig.getInstance().canTrack()) {
                    if (AppConfig.getInstance().canShowAds()) {
                        this.urls[i] = this.urls[i] + XorCodec.xorToString(new byte[]{}, "");
                    } else {
                        this.urls[i] = this.urls[i] + XorCodec.xorToString(new byte[]{}, "");
                    }
                }
            }
        }

        // The old socket is detached before recycling, so any callbacks it fires during recycle
        // fail the currentSocket check and are ignored.
        ProbeTask oldSocket = this.currentSocket;
        this.currentSocket = null;
        if (oldSocket != null) {
            oldSocket.recycle();
        }

        SdkFacade.getInstance().reportLoginStart();
        // The result returns through ConnectListener, which sets url and currentSocket or reports
        // a close.
        HostRankCache.getInstance().startSelection(this.urls, new ConnectListener(this));
    }

    /**
     * The URL of the last selected socket; empty before any selection.
     */
    public String getUrl() {
        return this.url;
    }

    boolean send(String message) {
        // Reads the field once, so the null check and send use the same reference even if
        // currentSocket changes meanwhile.
        WebSocket socket = this.currentSocket;
        return socket == null ? false : socket.send(message);
    }

    /**
     * Takes effect on the next connect; the value serves as the session id only when UserInfo has
     * no uid.
     */
    public void setCustomUrl(String url) {
        this.customUrlSet = true;
        this.customUrl = url;
    }

    private void onClosed() {
        this.currentSocket = null;
    }

    public boolean sendMessage(SocketMessage message) {
        // Before ReportKinds reports connected, only handshake and auth messages are sent; any
        // other message returns false unsent.
        return message instanceof HandshakeMessage || message instanceof AuthMessage || ReportKinds.getInstance().isConnected() ? this.send(GsonProvider.gson().toJson(message)) : false;
    }

    @Override
    public void onOpen(WebSocket socket, Response probe) {
        // ConnectListener calls this directly after selection, passing the probe's Response.
        if (this.currentSocket != socket) {
            return;
        }

        Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.OPEN, null);
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        if (this.currentSocket != socket) {
            return;
        }

        Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
        // rawJson keeps the original text next to the parsed fields for subscribers. For empty
        // text Gson returns null and the next line throws.
        ServerMessage messageObj = GsonProvider.gson().fromJson(text, ServerMessage.class);
        messageObj.rawJson = text;
        EventBus.getInstance().post(EventType.MESSAGE_RECEIVED, messageObj);
    }

    @Override
    public void onClosing(WebSocket socket, int code, String reason) {
        if (this.currentSocket != socket) {
            return;
        }
        // Only logs; state is cleared in onClosed when the close completes.
        Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
    }

    @Override
    public void onClosed(WebSocket socket, int code, String reason) {
        if (this.currentSocket != socket) {
            return;
        }
        // Clearing currentSocket first makes later callbacks from this socket be ignored.
        // ConnectListener.onNoSuccess also arrives here with a null socket and posts CLOSED.
        this.onClosed();
        Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.CLOSED, null);
    }

    @Override
    public void onFailure(WebSocket socket, Throwable throwable, @Nullable Response probe) {
        if (this.currentSocket != socket) {
            return;
        }

        // A failure posts ERROR instead of CLOSED. Any later onClosed for this socket is ignored
        // because currentSocket is now null.
        this.onClosed();
        Logger.debug(TAG, XorCodec.xorToString(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.ERROR, null);
    }
}
