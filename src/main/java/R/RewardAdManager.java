/*
 * Singleton that wraps the RX SDK to load and show one rewarded video at a time. init stores the
 * context and unit id and starts SDK init; once the init listener reports success, it posts loadAd
 * to the main thread. loadAd runs only when init succeeded, a unit id is set, no load or show is
 * in progress and a network is connected, and it arms an 8000 ms timer that clears the loading
 * flag. The load and ad listeners update the loading, showing and ad fields and forward events to
 * the optional callback.
 */
package R;

import android.annotation.TargetApi;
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

import com.rad.RXSDK;
import com.rad.out.reward.RXRewardVideoAd;

import app.events2.TrackingSdk;
import app.util2.XorCodec;

public class RewardAdManager {
    private static String TAG = XorCodec.xorToString(new byte[]{}, "");
    private static RewardAdManager instance = null;
    RewardAdCallback callback;
    private Context mContext;
    private String adUnitId = null;
    RXRewardVideoAd rewardVideoAd;
    private boolean debugEnabled = false;
    /**
     * True from the start of a load until a load result, the timer, a show or a close clears it;
     * while it is set, loadAd does nothing.
     */
    boolean loading = false;
    /**
     * True while an ad is on screen, from onAdShow until onAdClose or onAdShowFail; loadAd skips
     * loading during that time.
     */
    boolean showing = false;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so cancelTimeout removes exactly the runnable that loadAd posted.
     */
    private Runnable runnable = new ResetLoadingTask(this);
    boolean sdkInited = false;

    private RewardAdManager() {
    }

    private boolean isDebuggable(Context context) {
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, so verbose logging through log is on only for
        // debuggable builds.
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    private boolean isAdReady() {
        RXRewardVideoAd rXRewardVideoAd = this.rewardVideoAd;
        if (rXRewardVideoAd == null || !rXRewardVideoAd.isReady()) {
            return false;
        }
        return true;
    }

    @TargetApi(21)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
            if (!activeNetworkInfo.isAvailable()) {
                return false;
            }
            // On API 21 and up, a network counts when its info is non-null, its type is not 17 and
            // it is CONNECTED; older versions accept any connected entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() != 17 && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo == null) {
                    return false;
                }
                for (NetworkInfo info : allNetworkInfo) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception falls through to the final false, so loading is skipped.
            e.printStackTrace();
        }
        return false;
    }

    private void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    final void logAd(String source, String adType, String unitId, String format, String adSource, double revenue, String currency, String userId, String network, String placement) {
        TrackingSdk.logAd(source, adType, unitId, format, adSource, revenue, currency, userId, network, placement);
    }

    final void log(String tag, String message) {
        if (this.debugEnabled) {
            Log.v(tag, message);
        }
    }

    /**
     * Lazily creates the instance on the first call; all ad state lives in this one object.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    final void loadAd() {
        if (!this.sdkInited) {
            return;
        }
        // Returns when no unit id was set, as happens when init returned early before setAdUnitId.
        if (TextUtils.isEmpty(this.adUnitId) || TextUtils.equals(this.adUnitId, XorCodec.xorToString(new byte[]{}, ""))) {
            return;
        }
        if (!this.loading) {
            if (!isNetworkAvailable(this.mContext)) {
                return;
            }
            if (this.showing) {
                return;
            }
            // Set before the request, so a second call during the load returns at the check above.
            this.loading = true;
            RXSDK.INSTANCE.createRXSdkAd().loadRewardVideo(this.adUnitId, new RewardLoadListener(this));
            // clears the loading flag if no load callback arrives in time
            this.mHandler.postDelayed(this.runnable, 8000);
            log(TAG, XorCodec.xorToString(new byte[]{}, ""));
        }
    }

    public void showAd() {
        if (isAdReady()) {
            this.rewardVideoAd.show();
        }
    }

    /**
     * Returns true only when an ad is already loaded and ready, without showing it; otherwise it
     * starts a load and returns false, so the caller can try again later.
     */
    public boolean tryShowAd() {
        if (isAdReady()) {
            return true;
        }
        loadAd();
        return false;
    }

    public void init(Application application, String appId, String unitId) {
        this.mContext = application;
        this.debugEnabled = isDebuggable(this.mContext);
        // With an empty app id the method returns after storing the context, so no unit id is set,
        // sdkInited stays false and loadAd always returns early.
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, XorCodec.xorToString(new byte[]{}, ""))) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        setAdUnitId(unitId);
        // Loading waits for SdkInitListener, which sets sdkInited and posts loadAd on success.
        RXSDK.INSTANCE.init(appId, new SdkInitListener(this));
    }

    public void setRewardCallback(RewardAdCallback rewardAdCallback) {
        this.callback = rewardAdCallback;
    }

    /**
     * Called on load success or failure and on show failure: it clears loading and drops the
     * pending reset, so the reset cannot fire during a later load.
     */
    final void cancelTimeout() {
        try {
            this.loading = false;
            this.mHandler.removeCallbacks(this.runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
