/*
 * Keeps one MAX interstitial wrapper for the current ad unit id. setAdUnitIdAndLoad or loadAdFor
 * builds that wrapper on an Activity and attaches an InterstitialListener. The listener calls back
 * into resetRetry, scheduleRetry and updateLastShownTime, and RetryLoadRunnable reloads the same
 * wrapper after the backoff delay. An ad is shown only when the wrapper reports isReady, and
 * currentAdUnitId is recorded first so the callbacks carry that id.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.Date;

import app.android.AppRuntime;
import app.ads.applovin.InterstitialAdWrapper;
import app.util2.XorCodec;

/**
 * 插页式广告管理类，负责插页式广告的加载、显示和生命周期管理
 *
 * 该类提供了以下主要功能：
 * - 管理插页式广告的加载和显示
 * - 处理广告加载失败后的重试机制（指数退避策略）
 * - 支持广告事件监听和回调
 * - 记录最后一次显示广告的时间
 */
public class InterstitialManager {
    private static final InterstitialManager INSTANCE = new InterstitialManager();
    private static String TAG = "";
    static {
        TAG = XorCodec.xorToString(new byte[]{}, "");
    }

    /**
     * Static and public because InterstitialListener reads it for every event it forwards; it
     * changes only when showInterstitialAd actually shows an ad.
     */
    public static String currentAdUnitId = "";

    /**
     * Stays 0 until the first display or hide callback.
     */
    private long lastShownTime = 0;
    InterstitialAdWrapper interstitialAd; // 插页式广告对象
    AdEventListener listener = null;
    private String adUnitId = "";
    /**
     * The exponent for the retry backoff; the listener sets it back to 0 on load, display or hide.
     */
    private int retryCount = 0;

    /**
     * 私有构造方法，防止外部实例化
     */
    private InterstitialManager() {
    }

    /**
     * 获取InterstitialManager的单例实例
     *
     * @return InterstitialManager的单例实例
     */
    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    /**
      * 重置重试计数
      */
    final void resetRetry() {
        retryCount = 0;
    }

    /**
     * 调度重试加载广告（使用指数退避策略）
     *
     * 重试延迟计算公式: 1秒 * 2^重试次数
     */
    final void scheduleRetry() {
        // 限制指数上限，避免延迟过大
        if (retryCount > 9) {
            // The exponent is capped at 9, giving delays of 1 s, 2 s, 4 s … up to 512 s. For
            // example, a count of 12 is clamped to 9 and gives 512000 ms, then becomes 10 and is
            // clamped again on the next call.
            retryCount = 9;
        }
        // Math.pow gives 512.0 at most, which is cast to int before multiplying, so the largest
        // delay of 512000 ms fits an int.
        int delayMillis = (int) Math.pow(2, retryCount) * 1000;
        // Posts the shared retryRunnable, which reloads whatever wrapper exists when it fires.
        AppRuntime.getHandler().postDelayed(retryRunnable, delayMillis);
        retryCount++;
    }

    /**
     * Created once with the instance; field initialisers run in the constructor even though this
     * one is declared after the methods.
     */
    private final Runnable retryRunnable = new RetryLoadRunnable(this);

    /**
    * 加载广告到指定活动
    *
    * @param activity 要加载广告的活动
    */
    private void loadAd(Activity activity) {
        // 检查广告单元ID是否为空
        if (TextUtils.isEmpty(adUnitId)) {
            // Returns early when the id is empty, equals the decoded constant below, or the
            // activity is null or finishing; in each case any existing wrapper is left as it was.
            Log.e(TAG, XorCodec.xorToString(new byte[]{},
                    ""));
            return;
        }

        // 检查广告单元ID是否与预设字符串相同
        if (TextUtils.equals(adUnitId, XorCodec.xorToString(new byte[]{},
                ""))) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{},
                    ""));
            return;
        }

        // 检查活动是否有效
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, XorCodec.xorToString(new byte[]{},
                    ""));
            return;
        }

        // 创建并配置广告对象
        interstitialAd = new InterstitialAdWrapper(adUnitId, activity);
        // Each successful call replaces the wrapper and listener, so later callbacks and retries
        // act on the newest wrapper only.
        interstitialAd.setListener(new InterstitialListener(this));

        // 开始加载广告
        interstitialAd.loadAd();
    }

    /**
     * 设置广告单元ID并加载广告
     *
     * @param adUnitId 广告单元ID
     * @return 当前InterstitialManager实例，用于链式调用
     */
    public InterstitialManager setAdUnitIdAndLoad(String adUnitId) {
        // 检查广告单元ID是否为空
        if (TextUtils.isEmpty(adUnitId)) {
            Log.v(TAG, XorCodec.xorToString(new byte[]{},
                    ""));
            return this;
        }

        // 检查广告单元ID是否与当前相同
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            // A repeated id is ignored without reloading. Use setAdUnitId followed by loadAdFor to
            // force a fresh load for the same id.
            Log.v(TAG, XorCodec.xorToString(new byte[]{},
                    ""));
            return this;
        }

        this.adUnitId = adUnitId;
        Log.v(TAG, XorCodec.xorToString(new byte[]{},
                ""));

        // 加载广告
        Activity activity = AppRuntime.getActivity();
        // The activity comes from AppRuntime; if it is missing or finishing, loadAd logs and
        // returns, but the new id stays stored.
        loadAd(activity);

        return this;
    }

    /**
     * 设置广告单元ID（不加载广告）
     *
     * @param adUnitId 广告单元ID
     * @return 当前InterstitialManager实例，用于链式调用
     */
    public InterstitialManager setAdUnitId(String adUnitId) {
        // Stores the id with no empty check and no load.
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * 为指定活动加载广告
     *
     * @param activity 要加载广告的活动
     * @return 当前InterstitialManager实例，用于链式调用
     */
    public InterstitialManager loadAdFor(Activity activity) {
        loadAd(activity);
        return this;
    }

    /**
     * 检查是否有可用的插页式广告
     *
     * @param adUnitId 广告单元ID
     * @return 如果有可用广告返回true，否则返回false
     */
    public boolean hasInterstitialAd(String adUnitId) {
        // The argument is not consulted; the answer depends only on whether the current wrapper
        // exists and is ready.
        if (interstitialAd == null) {
            return false;
        }

        if (interstitialAd.isReady()) {
            return true;
        }

        return false;
    }

    /**
     * 显示插页式广告
     *
     * @param adUnitId 广告单元ID
     */
    public void showInterstitialAd(String adUnitId) {
        if (hasInterstitialAd(adUnitId)) {
            // Set before showAd so that the display, click and close callbacks report this id.
            InterstitialManager.currentAdUnitId = adUnitId;
            interstitialAd.showAd(adUnitId);
        }
    }

    /**
    * 获取最后一次显示广告的时间
    *
    * @return 最后一次显示广告的时间戳（毫秒）
    */
    public long getLastShownTime() {
        return lastShownTime;
    }

    /**
     * 更新最后一次显示广告的时间为当前时间
     */
    public void updateLastShownTime() {
        // Wall-clock milliseconds since the epoch, the same unit that getLastShownTime returns.
        lastShownTime = new Date().getTime();
    }

    /**
     * 设置广告事件监听器
     *
     * @param listener 广告事件监听器
     * @return 当前InterstitialManager实例，用于链式调用
     */
    public InterstitialManager setListener(AdEventListener listener) {
        // There is a single listener slot, so a new listener replaces the old one; null is allowed
        // because the callbacks check for it.
        this.listener = listener;
        return this;
    }
}
