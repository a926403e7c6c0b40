/*
 * Owns the one PomeloClient used by this package: start builds and wires a fresh client and then
 * connects it. Other classes reach it through getInstance().getClient(), which stays null until
 * start has run. handleFrame feeds received bytes into it.
 */
package app.pomelo.bridge;

import okio.ByteString;

import java.nio.ByteBuffer;

import app.util2.XorCodec;
import ads.tracking.ConnectionManager;
import pomelo.client.PomeloClient;
import app.dialog.SdkFacade;
import app.util.Logger;

public class PomeloManager {

    private static PomeloManager instance;
    private static String TAG = "appsflyer_PomeloMgr";

    static {
        TAG = XorCodec.xorToString(new byte[]{}, "");
    }

    private PomeloClient client;
    private long serverTimeMillis = 0;

    public static PomeloManager getInstance() {
        if (instance == null) {
            instance = new PomeloManager();
        }
        return instance;
    }

    public void setIdentifier(String id) {
        if (client != null) {
            client.setIdentifier(id);
        }
    }

    public void start() {
        // Restarting recycles and drops the earlier client before its replacement is built.
        if (client != null) {
            client.recycle();
            client = null;
        }

        client = new PomeloClient();
        client.setVerboseLogging(Logger.isDebugEnabled());

        client.setListener(new ReadyListener(this));
        client.setListener(new MessageListener(this));
        client.setListener(new ErrorReporter(this));
        client.setTransport(ConnectionManager.getInstance()::sendBytes);

        // This runs after client is assigned, because requestAllConfigs returns early while
        // getClient() is null.
        PomeloSender.getInstance().requestAllConfigs();

        SdkFacade.getInstance().onLaunchStart();

        // Connecting last means the listeners and route callbacks are in place before any reply.
        client.connect();
    }

    public PomeloClient getClient() {
        return client;
    }

    public void logMessage(int level, String msg) {
        if (client != null) {
            client.logMessage(level, msg);
        }
    }

    public void handleFrame(ByteString msg) {
        if (client != null) {
            client.send(ByteBuffer.wrap(msg.toByteArray()));
        }
    }

    public long getServerTime() {
        // A stored time of zero or less means unknown, so the device clock is returned instead.
        if (serverTimeMillis > 0) return serverTimeMillis;
        return System.currentTimeMillis();
    }

    public void init() {
        PomeloSender.getInstance().init();
    }
}
