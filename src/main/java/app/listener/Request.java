/*
 * Holds the URL, a main-thread handler and an OPEN/CLOSED flag; subclasses implement the four
 * hooks that receive the socket's events.
 */
package app.listener;

import android.os.Handler;
import android.os.Looper;

/**
 * A socket to {@link #url} whose engine callbacks ConnectionListener hands to the main thread:
 * there it sets the state and calls the matching hook.
 */
abstract class Request {
    enum State { OPEN, CLOSED }

    final String url;
    /**
     * Bound to the main looper at construction, so posts from any thread run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.CLOSED;

    Request(String url) {
        this.url = url;
    }

    Handler getHandler() {
        return handler;
    }

    void setState(State state) {
        this.state = state;
    }

    abstract void onOpen();

    abstract void onClose(int code, String reason);

    abstract void onTextMessage(String text);

    abstract void onBinaryMessage(java.nio.ByteBuffer bytes);
}
