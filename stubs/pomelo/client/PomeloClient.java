// Stand-in for the Pomelo client library (not served): a small client of the Pomelo wire protocol
// over the socket the app has opened. The app hands it each binary frame (send) and gives it the
// way out (setTransport). Packages are a type byte, a 3-byte length and a body: handshake (1) and
// its ack (2) with JSON bodies, heartbeat (3), data (4) and kick (5). A data body is a message:
// a flag byte (type << 1; request 0, notify 1, response 2, push 3), a base-128 id for requests and
// responses, a length-prefixed route for requests, notifies and pushes, then the JSON body.
// No route dictionary and no protobuf bodies.
package pomelo.client;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.json.JSONObject;

import protocol.message.MessagePayload;
import websocket.ErrorListener;
import websocket.MessageCallback;
import websocket.PushListener;

public class PomeloClient {
    private static final String TAG = "PomeloClient";
    private static final int HANDSHAKE = 1, HANDSHAKE_ACK = 2, HEARTBEAT = 3, DATA = 4, KICK = 5;
    private static final int REQUEST = 0, RESPONSE = 2, PUSH = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, MessageCallback> answers = new HashMap<>();
    private final Map<String, List<MessageCallback>> routes = new HashMap<>();
    private final List<byte[]> pending = new ArrayList<>();
    private final List<ResultListener> resultListeners = new CopyOnWriteArrayList<>();
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final List<ErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final Runnable heartbeat = this::beat;
    private Predicate<byte[]> transport = bytes -> false;
    private String identifier = "";
    private boolean verbose;
    private boolean ready;
    private boolean recycled;
    private int nextId = 1;
    private long heartbeatMs;
    private long lastHeard;

    public void setTransport(Predicate<byte[]> transport) {
        this.transport = transport;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setVerboseLogging(boolean verbose) {
        this.verbose = verbose;
    }

    public void setListener(ResultListener listener) {
        resultListeners.add(listener);
    }

    public void setListener(PushListener listener) {
        pushListeners.add(listener);
    }

    public void setListener(ErrorListener listener) {
        errorListeners.add(listener);
    }

    /** Starts the session: sends the handshake. */
    public void connect() {
        try {
            JSONObject hello = new JSONObject()
                    .put("sys", new JSONObject().put("type", "android").put("version", "1.0"))
                    .put("user", new JSONObject().put("id", identifier));
            write(pack(HANDSHAKE, hello.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            fail(e.toString());
        }
    }

    /** Pushes on this route go to the callback. */
    public synchronized void on(String route, MessageCallback callback) {
        List<MessageCallback> list = routes.get(route);
        if (list == null) {
            routes.put(route, list = new ArrayList<>());
        }
        list.add(callback);
    }

    /** Sends a request; its answer goes to the callback. Before the handshake ends it waits. */
    public synchronized boolean request(String route, String json, MessageCallback callback) {
        if (recycled) {
            return false;
        }
        int id = nextId++;
        answers.put(id, callback);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(REQUEST << 1);
        for (int rest = id; ; rest >>>= 7) {
            out.write(rest >= 128 ? (rest & 127) | 128 : rest);
            if (rest < 128) {
                break;
            }
        }
        byte[] name = route.getBytes(StandardCharsets.UTF_8);
        out.write(name.length);
        out.write(name, 0, name.length);
        byte[] body = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
        out.write(body, 0, body.length);
        byte[] data = pack(DATA, out.toByteArray());
        if (!ready) {
            pending.add(data);
            return true;
        }
        return write(data);
    }

    /** Sends the requests made before the handshake ended. */
    public void runPending() {
        List<byte[]> out;
        synchronized (this) {
            out = new ArrayList<>(pending);
            pending.clear();
        }
        for (byte[] data : out) {
            write(data);
        }
    }

    /** Takes in a frame from the server: one or more packages. */
    public void send(ByteBuffer frame) {
        lastHeard = SystemClock.elapsedRealtime();
        while (frame.remaining() >= 4 && !recycled) {
            int type = frame.get() & 0xff;
            int length = ((frame.get() & 0xff) << 16) | ((frame.get() & 0xff) << 8) | (frame.get() & 0xff);
            byte[] body = new byte[length];
            frame.get(body);
            try {
                if (type == HANDSHAKE) {
                    onHandshake(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                } else if (type == DATA) {
                    onData(ByteBuffer.wrap(body));
                } else if (type == KICK) {
                    fail("kicked");
                }
            } catch (Exception e) {
                fail(e.toString());
            }
        }
    }

    public void logMessage(int code, String message) {
        if (verbose) {
            Log.v(TAG, code + " " + message);
        }
    }

    /** Ends the session: no more sends, callbacks or heartbeats. */
    public synchronized void recycle() {
        recycled = true;
        ready = false;
        handler.removeCallbacks(heartbeat);
        answers.clear();
        routes.clear();
        pending.clear();
    }

    private void onHandshake(JSONObject reply) {
        if (reply.optInt("code") != 200) {
            fail("handshake refused: " + reply);
            return;
        }
        heartbeatMs = reply.optJSONObject("sys") == null ? 0 : reply.optJSONObject("sys").optLong("heartbeat") * 1000;
        write(pack(HANDSHAKE_ACK, new byte[0]));
        synchronized (this) {
            ready = true;
        }
        if (heartbeatMs > 0) {
            handler.postDelayed(heartbeat, heartbeatMs);
        }
        handler.post(new ChannelRunnable(this));
        for (ResultListener listener : resultListeners) {
            listener.onResult(this, reply);
        }
    }

    private void onData(ByteBuffer message) throws Exception {
        int type = (message.get() >> 1) & 7;
        int id = 0;
        if (type == REQUEST || type == RESPONSE) {
            for (int shift = 0, b = 128; (b & 128) != 0; shift += 7) {
                b = message.get() & 0xff;
                id |= (b & 127) << shift;
            }
        }
        String route = null;
        if (type != RESPONSE) {
            byte[] name = new byte[message.get() & 0xff];
            message.get(name);
            route = new String(name, StandardCharsets.UTF_8);
        }
        String text = new String(message.array(), message.position(), message.remaining(), StandardCharsets.UTF_8);
        MessagePayload payload = new MessagePayload(text.isEmpty() ? null : new JSONObject(text));
        List<MessageCallback> targets = new ArrayList<>();
        synchronized (this) {
            if (type == RESPONSE) {
                MessageCallback answer = answers.remove(id);
                if (answer != null) {
                    targets.add(answer);
                }
            } else if (routes.containsKey(route)) {
                targets.addAll(routes.get(route));
            }
        }
        if (type == PUSH) {
            for (PushListener listener : pushListeners) {
                listener.onMessage(text);
            }
        }
        for (MessageCallback target : targets) {
            target.onMessage(payload);
        }
    }

    private void beat() {
        if (recycled) {
            return;
        }
        if (SystemClock.elapsedRealtime() - lastHeard > 2 * heartbeatMs) {
            fail("heartbeat lost");
            return;
        }
        write(pack(HEARTBEAT, new byte[0]));
        handler.postDelayed(heartbeat, heartbeatMs);
    }

    private void fail(String why) {
        logMessage(-1, why);
        for (ErrorListener listener : errorListeners) {
            listener.reportFailure();
        }
    }

    private boolean write(byte[] data) {
        return !recycled && transport.test(data);
    }

    private static byte[] pack(int type, byte[] body) {
        byte[] data = new byte[4 + body.length];
        data[0] = (byte) type;
        data[1] = (byte) (body.length >> 16);
        data[2] = (byte) (body.length >> 8);
        data[3] = (byte) body.length;
        System.arraycopy(body, 0, data, 4, body.length);
        return data;
    }
}
