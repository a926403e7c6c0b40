/*
 * Turns MAX interstitial callbacks into AdEventListener events that carry the static
 * currentAdUnitId, and drives the manager's retry state. A load failure or display failure
 * schedules a backoff retry, while a successful load, display or hide resets the retry count.
 * Hiding also reloads the wrapper at once, so another ad is being fetched while the user
 * continues.
 */
package ads2;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.util2.XorCodec;

/**
 * 插页式广告事件监听器，用于处理广告加载、显示、点击等事件
 */
class InterstitialListener implements MaxAdListener {

    /**
     * Gives access to the manager's package-private listener, wrapper and retry methods.
     */
    final InterstitialManager owner;

    /**
     * 构造方法
     *
     * @param owner 所属的InterstitialManager实例
     */
    InterstitialListener(InterstitialManager owner) {
        this.owner = owner;
    }

    /**
     * 广告被点击时触发
     *
     * @param ad 广告对象
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        // 如果已设置监听器，则调用其onAdClicked方法
        if (owner.listener != null) {
            // Reports the id stored when the ad was shown, not the id of the MaxAd; it is an empty
            // string until the first show.
            owner.listener.onAdClicked(InterstitialManager.currentAdUnitId);
        }
    }

    /**
     * 广告显示失败时触发
     *
     * @param ad 广告对象
     * @param error 错误信息
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // 记录错误日志
        Log.e(XorCodec.xorToString(new byte[]{},
                ""), XorCodec.xorToString(new byte[]{},
                "") +
                error.getAdLoadFailureInfo());

        // 调度重试加载广告
        owner.scheduleRetry();
    }

    /**
     * 广告显示时触发
     *
     * @param ad 广告对象
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        // 如果已设置监听器，则调用其onAdShow方法
        if (owner.listener != null) {
            // A display that succeeds after earlier failures restarts the backoff at one second,
            // and it also stamps the last-shown time.
            owner.listener.onAdShow(InterstitialManager.currentAdUnitId);
        }

        // 更新最后显示时间
        owner.updateLastShownTime();

        // 重置重试计数
        owner.resetRetry();
    }

    /**
     * 广告隐藏时触发
     *
     * @param ad 广告对象
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        // 重置重试计数
        owner.resetRetry();

        // 如果插页式广告对象不为空，则重新加载广告
        if (owner.interstitialAd != null) {
            // Loads the next ad into the same wrapper straight after it is closed.
            owner.interstitialAd.loadAd();
        }

        // 如果已设置监听器，则调用其onAdClosed方法
        if (owner.listener != null) {
            // The listener hears about the close after the reload has been started.
            owner.listener.onAdClosed(InterstitialManager.currentAdUnitId);
        }

        // 更新最后显示时间
        owner.updateLastShownTime();
    }

    /**
     * 广告加载失败时触发
     *
     * @param adUnitId 广告单元ID
     * @param error 错误信息
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // 记录错误日志
        Log.e(XorCodec.xorToString(new byte[]{},
                ""), XorCodec.xorToString(new byte[]{},
                "") +
                error.getAdLoadFailureInfo());

        // 如果已设置监听器，则调用其onAdLoadFailed方法
        if (owner.listener != null) {
            // The listener is told first, then a retry is queued; each consecutive failure doubles
            // the delay up to the cap set in scheduleRetry.
            owner.listener.onAdLoadFailed(InterstitialManager.currentAdUnitId);
        }

        // 调度重试加载广告
        owner.scheduleRetry();
    }

    /**
     * 广告加载成功时触发
     *
     * @param ad 广告对象
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        // 如果已设置监听器，则调用其onAdLoaded方法
        if (owner.listener != null) {
            // A successful load clears the failure streak, so the next failure waits only one
            // second.
            owner.listener.onAdLoaded(InterstitialManager.currentAdUnitId);
        }

        // 重置重试计数
        owner.resetRetry();
    }
}
