/*
 * Lazily created singleton that bridges an app to the OkSpin SDK. init(Application, key) starts
 * the SDK and registers a SpinListenerAdapter built with this instance. init(Activity) supplies
 * the host for a full-screen transparent overlay that holds icon views. Icons load and show only
 * after iconsEnabled is set. The user ID from TrackingSdk is pushed to OkSpin once it becomes
 * non-empty. Shared, unsynchronized state covers the current placement, the blocked placements,
 * icon views cached per placement and pending orders.
 */
package spin.bridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.model.GSpaceReward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.events2.TrackingSdk;
import app.util2.XorCodec;

public class SpinManager {
    /**
     * Log tag, computed once when the class loads.
     */
    static String TAG = XorCodec.xorToString(new byte[]{}, "");

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SpinManager  instance = null;


    /**
     * Taken from the app's FLAG_DEBUGGABLE in init(Application, String); logDebug prints only when
     * it is true.
     */
    private boolean debuggable = false;

    // gates icon loading and display
    boolean iconsEnabled = false;

    SpinListener mainListener = null;

    private Activity mActivity = null;
    private FrameLayout iconContainer = null;

    /**
     * Placements for which isAllowed returns false; addBlockedKeys and setPlacement add to it, and
     * nothing here removes entries.
     */
    private Set<String> disabledKeys = new HashSet<>();
    private Map<String, SpinListener> listeners = new HashMap<>();

    /**
     * Placement used by openCurrentInteractive and isCurrentInteractiveReady; it stays empty until
     * setPlacement receives an accepted name.
     */
    private String placement = "";

    SpinListener auxListener = null;
    /**
     * Becomes true once a non-empty user ID has been passed to OkSpin.setUserId, after which
     * ensureUserId does nothing.
     */
    private boolean supportListenerSet = false;
    /**
     * Orders searched by consumeGSpaceOrder; when null or empty, that method returns without doing
     * anything.
     */
    List<GSpaceReward.GSpaceOrder> orders = null;

    /**
     * Icon views cached by placement, so repeated showIconAt calls move the same view instead of
     * asking the SDK for a new one.
     */
    private Map<String, View> icons = new HashMap<>();

    private SpinManager() {
    }


    /**
     * Each call retries until TrackingSdk returns a non-empty UID and then sets it once;
     * SDK-facing methods call this first so the ID is applied as soon as it exists.
     */
    private void ensureUserId() {
        if (supportListenerSet) return;

        String userId;

        userId = TrackingSdk.getUid();

        if (TextUtils.isEmpty(userId)) return;

        OkSpin.setUserId(userId);
        supportListenerSet = true;
    }


    public static SpinManager getInstance() {
        if (instance == null) {
            instance = new SpinManager();

        }
        return instance;
    }


    /**
     * Stores the Activity that receives the icon overlay; until it is set, showIconAt returns
     * early.
     */
    public void init(Activity mActivity) {
        this.mActivity = mActivity;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(XorCodec.xorToString(new byte[]{}, ""));
            if (mConnectivityManager == null)
                return false;
            NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();

            if (info == null) return false;

            if (!info.isAvailable()) return false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network network : mConnectivityManager.getAllNetworks()) {
                    info = mConnectivityManager.getNetworkInfo(network);
                    if (info != null && info.getType() != ConnectivityManager.TYPE_VPN) {
                        if (info.getState().equals(NetworkInfo.State.CONNECTED))
                            return true;
                    }
                }
            } else {
                NetworkInfo[] infos = mConnectivityManager.getAllNetworkInfo();
                if (infos == null) {
                    return false;
                }
                for (NetworkInfo info1 : infos) {
                    if (info1.isConnected()) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    private boolean isDebuggable(Context context) {
        // Non-zero when the installed app is built debuggable.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    final void logAd(String event, String adType, String adName, String adFormat, String adPlatform,
                     double ecpm, String country, String timeSpent, String placement, String tsid) {
        TrackingSdk.logAd(event, adType, adName, adFormat, adPlatform, ecpm, country, timeSpent, placement, tsid);
    }

    final boolean isAllowed(String placement) {
        // A placement is allowed unless it appears in disabledKeys.
        return !disabledKeys.contains(placement);
    }

    final void logDebug(String TAG, String msg) {
        if (debuggable) Log.v(TAG, msg);
    }

    private int dip2px(final Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Drops the cached view and detaches it from its parent, so the next showIconAt asks the SDK
     * for a fresh view; any exception is printed and swallowed.
     */
    public void removeIcon(final String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);
        try {
            View icon = icons.remove(placement);
            if (icon != null && icon.getParent() != null) {
                ((ViewGroup) icon.getParent()).removeView(icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openCurrentInteractive() {
        try {
            // Acts on the stored placement, which is empty unless setPlacement accepted a name.
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement + XorCodec.xorToString(new byte[]{}, ""));
            OkSpin.openInteractive(placement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCurrentInteractiveReady() {
        try {
            // SDK exceptions are caught and reported as not ready.
            boolean isReady = OkSpin.isInteractiveReady(placement);
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement + XorCodec.xorToString(new byte[]{}, "") + isReady);
            return isReady;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Finds the first stored order whose ID matches transactionId and reports payout for that one
     * order, with a PayoutCallback bound to this manager; without a match nothing happens, and the
     * order stays in the list.
     */
    public void consumeGSpaceOrder(String transactionId) {
        try {
            if (orders == null) return;
            if (orders.size() < 1) return;


            for (int index = 0; index < orders.size(); index++) {
                // TextUtils.equals treats two nulls as equal, so a null transactionId matches an
                // order whose ID is null.
                if (TextUtils.equals(transactionId, orders.get(index).getOrderId())) {
                    List<GSpaceReward.GSpaceOrder> list = new ArrayList<GSpaceReward.GSpaceOrder>();
                    list.add(orders.get(index));

                    OkSpin.notifyGSPubTaskPayout(list, new PayoutCallback(this));
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addBlockedKeys(Set<String> set) {
        // Null or empty input is ignored; new entries add to earlier ones.
        if (set == null || set.isEmpty()) return;

        disabledKeys.addAll(set);
    }

    public SpinManager setPlacement(final String placement) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);
        // Empty names and one value from XorCodec are rejected and leave the previous placement in
        // place.
        if (TextUtils.isEmpty(placement) || TextUtils.equals(XorCodec.xorToString(new byte[]{}, ""), placement)) return this;

        this.placement = placement;
        // The accepted placement is also blocked, so isAllowed returns false for it from then on.
        disabledKeys.add(placement);

        return this;
    }

    public void init(Application app, String key) {
        // A rejected key stops here, before debuggable or anything in the SDK is set.
        if (TextUtils.isEmpty(key) || TextUtils.equals(key, XorCodec.xorToString(new byte[]{}, ""))) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }

        debuggable = isDebuggable(app);

        // SDK start and listener registration happen only while OkSpin reports it is not yet
        // initialized; later calls only refresh debuggable and retry the user ID.
        if (!OkSpin.isInit()) {
            OkSpin.initSDK(key);
            OkSpin.setListener(new SpinListenerAdapter(this));
        }
        ensureUserId();
    }

    public boolean isIconReady(final String placement) {
        boolean ready = OkSpin.isIconReady(placement);
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement + " " + ready);
        return ready;
    }

    public boolean isInteractiveReady(final String placement) {
        // Pushes the user ID, if one is now available, before the SDK is queried.
        ensureUserId();
        return OkSpin.isInteractiveReady(placement);
    }


    public void requestIcon(final String placement) {
        // Does nothing unless iconsEnabled is set.
        if (!iconsEnabled) return;

        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement);

        ensureUserId();
        OkSpin.loadIcon(placement);
    }

    /**
     * Opens both the interactive view and GSpace for the placement; each call has its own catch,
     * so a failure in the first does not stop the second.
     */
    public void openInteractive(final String placement) {
        try {
            OkSpin.openInteractive(placement);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            OkSpin.openGSpace(placement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setMainListener(SpinListener listener) {
        this.mainListener = listener;
    }

    private void putListener(String id, SpinListener listener) {
        listeners.put(id, listener);
    }

    private Activity getActivity() {
        if (mActivity == null) {
            return null;
        }
        return mActivity;
    }

    public void setAuxListener(SpinListener listener) {
        this.auxListener = listener;
    }

    /**
     * x and y go to setX and setY relative to the overlay, while width and height apply only when
     * the view is first attached; a later call with another size just moves the view.
     */
    public void showIconAt(String placement, int width, int height, int x, int y) {
        if (!iconsEnabled) return;

        ensureUserId();

        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + placement + " " + width + " " + height + " " + x + " " + y);

        try {
            if (getActivity() == null) {
                return;
            }
            // The overlay is created once, transparent and full-size, on top of the Activity's
            // content, and holds every icon view.
            if (iconContainer == null) {
                iconContainer = new FrameLayout(getActivity());
                iconContainer.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );

                mActivity.addContentView(iconContainer, lp);
            }

            View iconView = icons.get(placement);
            if (iconView == null) {
                // If the SDK returns no view, nothing is shown or cached, so the next call asks
                // again.
                iconView = OkSpin.showIcon(placement);
                if (iconView == null) {
                    return;
                }

                icons.put(placement, iconView);
            }


            // A view that is already attached is only repositioned.
            if (iconView.getParent() != null) {
                iconView.setX(x);
                iconView.setY(y);
            } else {
                final FrameLayout.LayoutParams buttonLp = new FrameLayout.LayoutParams(
                        width,
                        height
                );


                iconView.setX(x);
                iconView.setY(y);


                iconContainer.addView(iconView, buttonLp);

            }
        } catch (Exception e) {
            // Any failure while building or placing the view is printed and swallowed, so the
            // caller sees no error.
            e.printStackTrace();
        }

    }
}
