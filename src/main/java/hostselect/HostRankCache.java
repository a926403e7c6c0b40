/*
 * Races WebSocket connections. startSelection makes one Round per call, then one ProbeTask per
 * URL, all sharing the client and that Round. The Round counts the probes still out; the first
 * probe to open wins and later openers are recycled. onNoSuccess fires only when the last
 * outstanding probe fails with no winner.
 */
package hostselect;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Picks a socket server: opens a socket to each given URL at once and hands on the first that
 * opens; the others are closed. When none opens, the callback hears onNoSuccess.
 */
public class HostRankCache {
    /** Told on a socket thread which probe won, or that none did. */
    public interface SelectionCallback {
        void onSelected(ProbeTask task, Response response);

        void onNoSuccess();
    }

    private static HostRankCache instance;
    final OkHttpClient client = new OkHttpClient();

    public static synchronized HostRankCache getInstance() {
        if (instance == null) {
            instance = new HostRankCache();
        }
        return instance;
    }

    public void startSelection(String[] urls, SelectionCallback callback) {
        Round round = new Round(urls.length, callback);
        // An empty array reports onNoSuccess at once, since no probe exists that could ever call
        // failed.
        if (urls.length == 0) {
            callback.onNoSuccess();
        }
        for (String url : urls) {
            new ProbeTask(client, url, round);
        }
    }

    /** One selection: the probes still out, and whether one has won. */
    static final class Round {
        private final SelectionCallback callback;
        private int pending;
        private boolean selected;

        Round(int pending, SelectionCallback callback) {
            this.pending = pending;
            this.callback = callback;
        }

        /**
         * The winner is decided inside the lock, but the callbacks run outside it, so a slow
         * callback does not block other probes.
         */
        void opened(ProbeTask task, Response response) {
            boolean first;
            synchronized (this) {
                pending--;
                first = !selected;
                selected = true;
            }
            if (first) {
                callback.onSelected(task, response);
            } else {
                task.recycle();
            }
        }

        void failed() {
            boolean none;
            synchronized (this) {
                pending--;
                // Example: with three URLs where two fail and one opens, pending ends at 0 but
                // selected is true, so onNoSuccess is not called.
                none = pending == 0 && !selected;
            }
            if (none) {
                callback.onNoSuccess();
            }
        }

        synchronized boolean isSelected() {
            return selected;
        }
    }
}
