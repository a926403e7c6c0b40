// Stand-in for the OkSpin SDK (com.spin.ok.gp, not served). Events reach the listener on the main
// thread. Icons are ready once loaded and show as plain orange Views (a tap is a click); the
// interactive ad and GSpace are ready once the SDK is initialized and open then close at once.
// GSpace keeps the user's unpaid reward orders: none unless a test's own call adds them
// (addGSpaceOrder); a payout removes the orders paid.
package com.spin.ok.gp;

import android.app.ActivityThread;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.spin.ok.gp.model.GSpaceReward;
import com.spin.ok.gp.utils.Error;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OkSpin {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> readyIcons = new HashSet<>();
    private static final List<GSpaceReward.GSpaceOrder> unpaid = new ArrayList<>();
    private static boolean initialized;
    private static SpinListener listener;

    public interface SpinListener {
        void onInitSuccess();

        void onInitFailed(Error error);

        void onIconReady(String placementId);

        void onIconLoadFailed(String placementId, Error error);

        void onIconShowFailed(String placementId, Error error);

        void onIconClick(String placementId);

        void onInteractiveOpen(String placementId);

        void onInteractiveOpenFailed(String placementId, Error error);

        void onInteractiveClose(String placementId);

        void onOfferWallOpen(String placementId);

        void onOfferWallOpenFailed(String placementId, Error error);

        void onOfferWallClose(String placementId);

        void onGSpaceOpen(String placementId);

        void onGSpaceOpenFailed(String placementId, Error error);

        void onGSpaceClose(String placementId);

        void onUserInteraction(String placementId, String reward);
    }

    public interface QueryGSpaceRewardsCallback {
        void onGetGSRewards(GSpaceReward reward);

        void onGetGSRewardsError(Error error);
    }

    public interface GSPubTaskPayoutCallback {
        void onGSPubTaskPayoutSuccess();

        void onGSPubTaskPayoutError(Error error);
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void initSDK(String key) {
        initialized = true;
        MAIN.post(() -> listener.onInitSuccess());
    }

    public static void setListener(SpinListener spinListener) {
        listener = spinListener;
    }

    public static void setUserId(String userId) {
    }

    public static boolean isIconReady(String placementId) {
        return readyIcons.contains(placementId);
    }

    public static void loadIcon(String placementId) {
        readyIcons.add(placementId);
        MAIN.post(() -> listener.onIconReady(placementId));
    }

    public static View showIcon(String placementId) {
        if (!readyIcons.contains(placementId)) {
            MAIN.post(() -> listener.onIconShowFailed(placementId, new Error("icon not loaded")));
            return null;
        }
        View icon = new View(ActivityThread.currentApplication());
        icon.setBackgroundColor(Color.rgb(255, 152, 0));
        icon.setOnClickListener(v -> listener.onIconClick(placementId));
        return icon;
    }

    public static boolean isInteractiveReady(String placementId) {
        return initialized;
    }

    public static void openInteractive(String placementId) {
        MAIN.post(() -> {
            if (!initialized) {
                listener.onInteractiveOpenFailed(placementId, new Error("not initialized"));
                return;
            }
            listener.onInteractiveOpen(placementId);
            listener.onInteractiveClose(placementId);
        });
    }

    public static void openGSpace(String placementId) {
        MAIN.post(() -> {
            if (!initialized) {
                listener.onGSpaceOpenFailed(placementId, new Error("not initialized"));
                return;
            }
            listener.onGSpaceOpen(placementId);
            listener.onGSpaceClose(placementId);
        });
    }

    public static void queryGSpaceRewards(QueryGSpaceRewardsCallback callback) {
        List<GSpaceReward.GSpaceOrder> orders = new ArrayList<>(unpaid);
        MAIN.post(() -> callback.onGetGSRewards(new GSpaceReward(orders)));
    }

    public static void notifyGSPubTaskPayout(List<GSpaceReward.GSpaceOrder> orders, GSPubTaskPayoutCallback callback) {
        boolean paid = unpaid.removeAll(orders);
        MAIN.post(() -> {
            if (paid) {
                callback.onGSPubTaskPayoutSuccess();
            } else {
                callback.onGSPubTaskPayoutError(new Error("unknown order"));
            }
        });
    }

    /** A reward order earned in GSpace, as the SDK's server would hold it; only a test's own call adds one. */
    public static void addGSpaceOrder(GSpaceReward.GSpaceOrder order) {
        unpaid.add(order);
    }
}
