/*
 * Wraps the AdFly SDK as one shared instance that loads and shows a rewarded video and places
 * interactive ad views over an activity. initialize records the context and placement and starts
 * the SDK; InitializationListener then sets initialized and calls loadAd, which starts a load only
 * when all its guards pass and posts an 8-second runnable that clears loading. RewardedForwarder
 * updates loading and shown from SDK events. init must supply an activity before showInteractiveAd
 * does anything, and the view code must run on the UI thread.
 */
package app.rewardedvideo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.adfly.sdk.core.AdFlySdk;
import com.adfly.sdk.core.SdkConfiguration;
import com.adfly.sdk.interactive.InteractiveAdView;
import com.adfly.sdk.rewardedvideo.RewardedVideoAd;

import java.util.HashMap;
import java.util.Map;

import app.events2.TrackingSdk;
import app.util2.XorCodec;

public class RewardedVideoManager {
    static String TAG = XorCodec.xorToString(new byte[]{}, "");
    /**
     * Created lazily by getInstance; later calls return the same object.
     */
    private static RewardedVideoManager instance = null;

    private Context mContext;

    /**
     * Created on the first pass through loadAd's guards, for the placement id held then; it is not
     * replaced afterwards.
     */
    private RewardedVideoAd rewardedVideoAd;
    RewardedAdCallback rewardedListener;

    /**
     * Set only by InitializationListener; loadAd, hideInteractiveAd and showInteractiveAd do
     * nothing while it is false.
     */
    boolean initialized = false;

    /**
     * Set from the application's debuggable flag in initialize; gates logDebug output only, not
     * the direct Log.v calls.
     */
    private boolean debugLogging = false;
    private InteractiveAdView interactiveAdView = null;
    private Map<String, InteractiveAdView> interactiveAdViews = null;
    private boolean multiViewMode = false;
    private FrameLayout adContainer = null;
    private int marginPx = 15;
    private Activity mActivity = null;
    private String placementId = null;
    /**
     * True from the start of a load until a load result, the timeout, a show or a close clears it;
     * blocks overlapping loads.
     */
    boolean loading = false;
    /**
     * True while an ad is on screen; loadAd will not start a load in that state.
     */
    boolean shown = false;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One runnable instance is reused so removeCallbacks in cancelTimeout removes exactly the
     * delayed post made by loadAd.
     */
    private Runnable runnable = new ClearLoadingRunnable(this);

    private RewardedVideoManager() {
    }

    /**
     * Starts a load only if the SDK is initialized, a placement id is set, no load is running, a
     * network is connected and no ad is showing; a failed guard returns silently with no retry, so
     * callers must call again later.
     */
    final void loadAd() {
        if (!this.initialized) {
            return;
        }

        if (TextUtils.isEmpty(this.placementId) || TextUtils.equals(this.placementId, XorCodec.xorToString(new byte[]{}, ""))) {
            return;
        }

        if (this.loading) {
            return;
        }

        if (!isNetworkAvailable(this.mContext)) {
            return;
        }

        if (this.shown) {
            return;
        }

        if (this.rewardedVideoAd == null) {
            this.rewardedVideoAd = RewardedVideoAd.getInstance(this.placementId);
            this.rewardedVideoAd.setRewardedVideoListener(new RewardedForwarder(this));
        }

        this.loading = true;
        this.shown = false;
        this.rewardedVideoAd.loadAd();
        // Clear the loading flag if the load has not finished within 8 seconds
        this.mHandler.postDelayed(this.runnable, 8000);
        logDebug(TAG, XorCodec.xorToString(new byte[]{}, ""));
    }

    private boolean isAdReady() {
        boolean ret;
        // False before the first successful loadAd pass, since no ad object exists yet; otherwise
        // the SDK decides readiness.
        ret = (rewardedVideoAd != null && rewardedVideoAd.isReady());
        return ret;
    }

    /**
     * Called from the load-result and show-error callbacks; removing the pending timeout keeps it
     * from clearing loading during a later load.
     */
    final void cancelTimeout() {
        try {
            this.loading = false;
            this.mHandler.removeCallbacks(this.runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isDebuggable(Context ctx) {
        return (0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            if (ni == null) {
                return false;
            }
            if (!ni.isAvailable()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] netArray = connectivityManager.getAllNetworks();
                NetworkInfo netInfo;
                for (Network net : netArray) {
                    netInfo = connectivityManager.getNetworkInfo(net);
                    if (netInfo != null) {
                        if (netInfo.getType() != ConnectivityManager.TYPE_VPN) {
                            if (netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();
                if (netInfos == null) {
                    return false;
                }
                for (NetworkInfo netInfo : netInfos) {
                    if (netInfo.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private void setPlacementId(String pid) {
        this.placementId = pid;
    }

    private Activity getActivity() {
        return this.mActivity;
    }

    private void setMultiViewMode(boolean multi) {
        this.multiViewMode = multi;
        this.marginPx = dip2px(this.mContext, 10);
    }

    public static RewardedVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardedVideoManager();
        }
        return instance;
    }

    final void logAd(String source, String adType, String unitId, String format, String adSource, double revenue, String currency, String userId, String network, String placement) {
        TrackingSdk.logAd(source, adType, unitId, format, adSource, revenue, currency, userId, network, placement);
    }

    final void logDebug(String tag, String message) {
        if (this.debugLogging) {
            Log.v(tag, message);
        }
    }

    /**
     * Hides rather than removes: in multi-view mode only the view for unitId goes GONE, otherwise
     * the whole shared container does, and unknown unit ids are ignored; showInteractiveAd later
     * makes it visible again and reloads its content.
     */
    public void hideInteractiveAd(String unitId) {
        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + unitId);

        try {
            if (!this.initialized) {
                return;
            }

            if (this.multiViewMode) {
                if (interactiveAdViews != null) {
                    if (interactiveAdViews.containsKey(unitId)) {
                        InteractiveAdView iav = interactiveAdViews.get(unitId);
                        iav.setVisibility(View.GONE);
                    }
                }
            } else {
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Activity activity) {
        // Stores the activity that hosts ad views; showInteractiveAd returns at once until this
        // has been called.
        this.mActivity = activity;
    }

    public void showRewardedAd() {
        // Does nothing when no ad is ready and, unlike tryShowRewardedAd, does not start a load.
        if (isAdReady()) {
            this.rewardedVideoAd.show();
        }
    }

    /**
     * Only reports readiness and never calls show; when not ready it asks loadAd for an ad and
     * returns false, so callers check again and then call showRewardedAd.
     */
    public boolean tryShowRewardedAd() {
        if (isAdReady()) {
            return true;
        }

        this.loadAd();

        return false;
    }

    private void showSingleView(String unitId, int width, int height, int x, int y, boolean keepLast) {
        // showAd starts true only when keepLast is false; creating the view or reviving a hidden
        // container forces it true, so keepLast=true just moves an already visible ad.
        boolean showAd = !keepLast;

        if (adContainer == null) {
            //create the container
            adContainer = new FrameLayout(mActivity);
            adContainer.setBackgroundColor(0x00000000);
            FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(adContainer, containerLp);

            //create the ad view
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            interactiveAdView = new InteractiveAdView(mActivity);
            adContainer.addView(interactiveAdView, lp);

            showAd = true;
        }

        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
            showAd = true;
        }

        interactiveAdView.setX(x);
        interactiveAdView.setY(y);

        if (showAd) {
            interactiveAdView.showAd(width, height, false, unitId);
        }
    }

    private void showMultiView(String unitId, int width, int height, int x, int y, boolean keepLast) {
        if (interactiveAdViews == null) {
            interactiveAdViews = new HashMap<String, InteractiveAdView>();
        }

        if (adContainer == null) {
            //create the container
            adContainer = new FrameLayout(mActivity);
            adContainer.setBackgroundColor(0x00000000);
            FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(adContainer, containerLp);
        }

        InteractiveAdView oldIav = null;
        // One view per unit id, created on first request and reused afterwards; all share the
        // single container, and new or previously hidden views reload content even with keepLast
        // true.
        if (interactiveAdViews.containsKey(unitId)) {
            oldIav = interactiveAdViews.get(unitId);
        }

        boolean showAd = !keepLast;
        if (oldIav == null) {
            InteractiveAdView iav = new InteractiveAdView(mActivity);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            adContainer.addView(iav, lp);

            interactiveAdViews.put(unitId, iav);

            oldIav = iav;
            showAd = true;
        }

        if (oldIav.getVisibility() != View.VISIBLE) {
            oldIav.setVisibility(View.VISIBLE);
            showAd = true;
        }

        oldIav.setX(x);
        oldIav.setY(y);

        if (showAd) {
            oldIav.showAd(width, height, false, unitId);
        }
    }

    /**
     * Stores the application context and enables debug logging for debuggable apps, then stops
     * before starting the SDK when appKey is empty or equals the string it is compared with;
     * otherwise records the placement id, selects single-view mode and starts the SDK.
     */
    public void initialize(Application context, String appKey, String appSecret, String placementId) {
        this.mContext = context;

        this.debugLogging = isDebuggable(this.mContext);

        if (TextUtils.isEmpty(appKey) || TextUtils.equals(appKey, XorCodec.xorToString(new byte[]{}, ""))) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }

        this.setPlacementId(placementId);
        this.setMultiViewMode(false);

        AdFlySdk.initialize(context, new SdkConfiguration.Builder().appKey(appKey).appSecret(appSecret).build(), new InitializationListener(this));
    }

    /**
     * Needs init's activity and SDK initialization; exceptions from creating or showing views are
     * caught and printed, so the caller sees no failure.
     */
    public void showInteractiveAd(String unitId, int width, int height, int x, int y, boolean keepLast) {
        if (this.getActivity() == null) {
            return;
        }

        Log.v(TAG, XorCodec.xorToString(new byte[]{}, "") + unitId + " " + width + " " + height + " " + x + " " + y);

        try {
            if (!this.initialized) {
                return;
            }

            if (this.multiViewMode) {
                showMultiView(unitId, width, height, x, y, keepLast);
            } else {
                showSingleView(unitId, width, height, x, y, keepLast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be replaced or set to null at any time; RewardedForwarder reads it at each event.
     */
    public void setRewardedListener(RewardedAdCallback listener) {
        this.rewardedListener = listener;
    }
}
