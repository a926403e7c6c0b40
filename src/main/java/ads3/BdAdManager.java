/*
 * Lazily created singleton that wraps the ad SDK for interstitial, reward and float-icon ads.
 * initialize validates the app id, keeps the application context, starts SDK init with an
 * InitCallback, then binds the user id now or posts UserBindRetry on the main-thread handler when
 * the uid is still empty. init(Activity) must supply the activity before any load or float-icon
 * call, since each of those returns early without it and until the initialized flag is true. The
 * listener objects are built with this manager, and the package-visible ready, requested and
 * showing flags decide what the load and show methods do.
 */
package ads3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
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

import com.dorvanor.sdk.BDAdvanceFloatIconAd;
import com.dorvanor.sdk.BDAdvanceInteractionAd;
import com.dorvanor.sdk.BDAdvanceInteractionListener;
import com.dorvanor.sdk.BDAdvanceRewardAd;
import com.dorvanor.sdk.BDAdvanceRewardListener;
import com.dorvanor.sdk.manager.BDAdvanceConfig;
import com.dorvanor.sdk.manager.BDManager;

import java.util.HashMap;
import java.util.Map;

import app.events2.TrackingSdk;
import app.events2.UserInfo;
import app.util2.XorCodec;

public class BdAdManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BdAdManager mInstance = null;
    private static String TAG = "";

    static {
        // Log tag built once at class load through XorCodec.
        TAG = XorCodec.xorToString(new byte[] {}, "");
    }

    /**
     * The requested flags are set just before loadAD so repeat load calls return early, and the
     * showing flags block a new load while an ad is up; neither is cleared in this class.
     */
    boolean initialized = false;
    boolean initFinished = false;
    boolean interactionReady = false;
    boolean rewardReady = false;
    boolean rewardRequested = false;
    boolean rewardShowing = false;
    /**
     * rootLayout is a full-screen overlay and iconLayout the sized holder inside it; both are
     * created on first use and then reused.
     */
    private FrameLayout rootLayout = null;
    private FrameLayout iconLayout = null;
    /**
     * Float-icon ads cached by placement id, so each placement gets one ad object; the map is
     * created lazily.
     */
    private Map<String, BDAdvanceFloatIconAd> floatIconAds;

    public static BdAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new BdAdManager();
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to get a manager.
     */
    private BdAdManager() {

    }

    Context context;
    private BDAdvanceInteractionAd interactionAd;
    BDAdvanceInteractionListener interactionListener;
    private Activity mActivity;
    private BDAdvanceRewardAd rewardAd;
    boolean interactionRequested = false;
    boolean interactionShowing = false;
    BDAdvanceRewardListener rewardListener;

    String interactionPosId = "";
    public BdAdManager setInteractionPosId(String posId) {
        // Empty input, or input equal to the XorCodec value, is ignored and the previous id is
        // kept; returning this allows chained setters.
        if (TextUtils.isEmpty(posId) || TextUtils.equals(XorCodec.xorToString(new byte[] {}, ""), posId)) {
            return this;
        }
        this.interactionPosId = posId;
        return this;
    }

    String rewardPlacementId = "";
    public BdAdManager setRewardPosId(String posId) {
        // Same guard as setInteractionPosId: a rejected id leaves rewardPlacementId unchanged.
        if (TextUtils.isEmpty(posId) || TextUtils.equals(XorCodec.xorToString(new byte[] {}, ""), posId)) {
            return this;
        }
        this.rewardPlacementId = posId;
        return this;
    }

    String appId = "";
    /**
     * Built with this manager and posted by initialize 2000 ms later when no uid is available yet.
     */
    final Runnable bindRetryTask = new UserBindRetry(this);


    /**
     * 初始化SDK
     *
     * @param context 上下文对象
     * @param appId   正确的appId
     */
    public void initialize(Application context, String appId) {
        // An invalid app id is only logged; nothing is stored and the SDK is not started.
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, XorCodec.xorToString(new byte[] {}, ""))) {
            Log.v(TAG, XorCodec.xorToString(new byte[] {}, ""));
            return;
        }

        String adId=appId;

        boolean isSdkInit = BDManager.getStance().issInit();

        // Init is skipped only when both the SDK and this manager report ready; if the SDK is up
        // but initialized is still false, init and binding run again.
        if (isSdkInit && this.initialized) {

            return;
        }

        // The application context is kept rather than the argument, so no activity is held here.
        this.context = context.getApplicationContext();

        // Must precede initSdk, which reads the appId field rather than taking a parameter.
        this.appId = adId;

        String uid = UserInfo.getUid();

        BDAdvanceConfig.getInstance().setDebug(false);
        this.initSdk();

        if (TextUtils.isEmpty(uid)) {
            // uid为空则添加重试
            handler.postDelayed(bindRetryTask, 2000);
            return;
        }

        // The uid is sent with a XorCodec prefix prepended.
        BDManager.getStance().bindUserData(this.context, adId, XorCodec.xorToString(new byte[] {}, "") + uid);
    }

    /**
     * Main-looper handler, so delayed tasks such as bindRetryTask run on the UI thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());

    // 初始化广告
    private void initSdk() {
        String adId=appId;

        BDManager.getStance().init(context, adId, new InitCallback(this));
    }

    /**
     * The stored activity is used to build ads, check the network and host the float-icon views.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener listener) {
        rewardListener = listener;
    }

    public void setInteractionListener(BDAdvanceInteractionListener listener) {
        this.interactionListener = listener;
    }

    public boolean isInteractionReady() {
        return interactionReady;
    }

    public boolean isRewardReady() {
        return rewardReady;
    }

    public void showRewardAd() {
        Log.v(TAG, XorCodec.xorToString(new byte[] {}, "") + this.rewardReady + XorCodec.xorToString(new byte[] {}, "") + (this.rewardAd == null));

        // When not ready or no ad exists the call does nothing, with only the log line above as a
        // trace.
        if (this.rewardReady && this.rewardAd != null) {
            this.rewardAd.showAd();
        }
    }

    public void showInteractionAd() {
        // Exceptions from the SDK show call are printed and swallowed, unlike showRewardAd.
        try {
            Log.v(TAG, XorCodec.xorToString(new byte[]{6, 2, 75, 13, 2, 5, 17, 67, 24, 69, 18, 12, 10, 20, 113, 11, 21, 1, 23, 16, 76, 12, 21, 13, 4, 15, 121, 1, 65, 68, 4, 7, 106, 0, 0, 0, 28, 89}, "") + this.interactionReady + XorCodec.xorToString(new byte[] {}, "") + (this.interactionAd == null));

            if (this.interactionReady && this.interactionAd != null) {
                this.interactionAd.showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // load广告
    void loadInteractionAd() {
        if (!this.initialized) {
            return;
        }

        // Guards run in order: initialized, placement id, pending request, activity, network, then
        // an interstitial already showing; any failure returns without loading.
        if (TextUtils.isEmpty(interactionPosId) || TextUtils.equals(interactionPosId, XorCodec.xorToString(new byte[] {}, ""))) {
            Log.v(TAG, XorCodec.xorToString(new byte[] {}, "") + interactionPosId);
            return;
        }

        if (this.interactionRequested) {
            return;
        }
        if (mActivity == null) {
            Log.v(TAG, XorCodec.xorToString(new byte[] {}, ""));
            return;
        }
        if (!isNetworkAvailable(mActivity)) {
            Log.v(TAG, XorCodec.xorToString(new byte[] {}, ""));
            return;
        }
        if (this.interactionShowing) {
            return;
        }

        // Set before the ad is created so a second call before the SDK answers stops at the
        // interactionRequested check.
        this.interactionRequested = true;

        // Each load builds a new ad object, replacing the previous reference.
        this.interactionAd = new BDAdvanceInteractionAd(mActivity, this.interactionPosId);
        this.interactionAd.setBdAdvanceInteractionListener(new InteractionAdListener(this));

        this.interactionAd.loadAD();
    }

    // load 刷广告
    void loadRewardAd() {
        if (!this.initialized) {
            return;
        }

        // Same guard order as loadInteractionAd, but a missing id or activity returns without
        // logging.
        if (TextUtils.isEmpty(rewardPlacementId) || TextUtils.equals(rewardPlacementId, XorCodec.xorToString(new byte[] {}, ""))) {
            return;
        }

        if (this.rewardRequested) {
            return;
        }
        if (mActivity == null) {
            return;
        }

        if (!isNetworkAvailable(mActivity)) {
            Log.v(TAG, XorCodec.xorToString(new byte[] {}, ""));
            return;
        }
        if (this.rewardShowing) {
            return;
        }

        // Set before loading so overlapping calls return at the rewardRequested check.
        this.rewardRequested = true;

        this.rewardAd = new BDAdvanceRewardAd(mActivity, this.rewardPlacementId);
        this.rewardAd.setBdAdvanceRewardListener(new RewardAdListener(this));

        this.rewardAd.loadAD();
    }

    // 是否有网络连接
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        // Returns true only when an active, available network exists and some non-VPN network is
        // connected; any exception yields false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(XorCodec.xorToString(new byte[] {}, ""));
            if (cm == null) {
                return false;
            }

            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }

            if (!activeNetworkInfo.isAvailable()) {
                return false;
            }

            // API 21 and later scan every Network; older versions fall back to getAllNetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                for (int i = 0; i < networks.length; ++i) {
                    Network network = networks[i];

                    NetworkInfo info = cm.getNetworkInfo(network);
                    if (info == null) {
                        continue;
                    }

                    // VPN entries are skipped, so an active VPN whose underlying network is down
                    // does not count; with only a connected VPN the result is false.
                    if (info.getType() == ConnectivityManager.TYPE_VPN) {
                        continue;
                    }

                    NetworkInfo.State state = info.getState();
                    if (state.equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] networks = cm.getAllNetworkInfo();
                if (networks == null) {
                    return false;
                }
                for (NetworkInfo info : networks) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    static int bindRetryCount = 0;

    /**
     * Forwards all ten arguments unchanged and in the same order to TrackingSdk.logAd.
     */
    final void logAd(
            String adType,
            String adNetwork,
            String adUnit,
            String placementId,
            String adasset,
            double cpm,
            String revenuePrecision,
            String cpmBand,
            String loadCpm,
            String level
    ) {
        TrackingSdk.logAd(
                adType,
                adNetwork,
                adUnit,
                placementId,
                adasset,
                cpm,
                revenuePrecision,
                cpmBand,
                loadCpm,
                level
        );
    }

    public void showFloatIcon(String placementId, int width, int height, int leftMargin, int topMargin) {
        // Without an activity the call returns before logging; without initialization it returns
        // after logging; view or SDK exceptions are printed and swallowed.
        if (this.mActivity == null) {
            return;
        }
        Log.v(TAG, XorCodec.xorToString(new byte[] {}, "") + placementId + " " + width + " " + height + " " + leftMargin + " " + topMargin);
        try {
            if (!initialized) {
                return;
            }

            placeFloatIcon(placementId, width, height, leftMargin, topMargin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void placeFloatIcon(String placementId, int width, int height, int leftMargin, int topMargin) {
        // The overlay uses MATCH_PARENT (-1) for both sizes and colour 0, so it covers the content
        // view transparently; addContentView runs only once.
        if (this.rootLayout == null) {
            this.rootLayout = new FrameLayout(this.mActivity);
            this.rootLayout.setBackgroundColor(0);
            FrameLayout.LayoutParams wm = new FrameLayout.LayoutParams(-1, -1);
            mActivity.addContentView(this.rootLayout, wm);
        }
        // The holder is created once; later calls resize and move it in place. Example: a first
        // call 100x100 at (10,20), then a call 200x50 at (0,0), leaves one holder of 200x50 at the
        // top-left.
        if (this.iconLayout == null) {
            FrameLayout.LayoutParams fLP = new FrameLayout.LayoutParams(width, height);
            fLP.topMargin = topMargin;
            fLP.leftMargin = leftMargin;
            this.iconLayout = new FrameLayout(this.mActivity);
            this.rootLayout.addView(iconLayout, fLP);
        } else {
            FrameLayout.LayoutParams fLP = (FrameLayout.LayoutParams) this.iconLayout.getLayoutParams();
            fLP.width = width;
            fLP.height = height;
            fLP.topMargin = topMargin;
            fLP.leftMargin = leftMargin;
            this.iconLayout.setLayoutParams(fLP);
        }

        // Makes the overlay visible again after hideLayer set it to GONE.
        if (this.rootLayout.getVisibility() != View.VISIBLE) {
            this.rootLayout.setVisibility(View.VISIBLE);
        }

        loadFloatIcon(placementId, this.iconLayout);
    }

    private void loadFloatIcon(String placementId, FrameLayout layout) {
        if (this.floatIconAds == null) {
            this.floatIconAds = new HashMap<>();
        }

        // A cached ad is reloaded and keeps the layout it was built with; because iconLayout is
        // created once, every placement shares that same holder.
        if (this.floatIconAds.containsKey(placementId)) {
            BDAdvanceFloatIconAd fIcon = this.floatIconAds.get(placementId);
            if (fIcon != null) {
                fIcon.loadAd();
            }
        } else {
            // A new ad gets its listener and starts loading before it is cached under its
            // placement id.
            BDAdvanceFloatIconAd fIcon = new BDAdvanceFloatIconAd(this.mActivity, layout, placementId);
            fIcon.setBdAdvanceFloatIconListener(new PlacementListener(this, placementId, placementId));
            fIcon.loadAd();
            this.floatIconAds.put(placementId, fIcon);
        }
    }

    public void hideLayer(String placementId) {
        // placementId is only logged; the whole overlay is hidden, not one icon.
        Log.v(TAG, XorCodec.xorToString(new byte[] {}, "") + placementId);
        try {
            if (!initialized) {
                return;
            }
            // Only the visibility changes; cached ads and views stay in place for the next
            // showFloatIcon call.
            if (this.rootLayout != null) {
                this.rootLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
