package ads2;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import app.util2.XorCodec;

/**
 * 横幅广告监听器，处理横幅广告的加载状态和交互事件
 */
class BannerListener implements MaxAdViewAdListener {
    final BannerAd owner;

    /**
     * 构造方法
     * 
     * @param owner 所属的BannerAd实例
     */
    BannerListener(BannerAd owner) {
        this.owner = owner;
    }

    /**
     * 广告被点击时回调
     * 
     * @param ad 广告对象
     */
    @Override
    public void onAdClicked(MaxAd ad) {
        // 如果监听器不为空，通知广告被点击
        if (owner.listener != null) {
            owner.listener.onAdClicked("");
        }
    }

    /**
     * 广告收起时回调（空实现）
     * 
     * @param ad 广告对象
     */
    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    /**
     * 广告显示失败时回调（空实现）
     * 
     * @param ad 广告对象
     * @param error 错误信息
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    /**
     * 广告展开时回调（空实现）
     * 
     * @param ad 广告对象
     */
    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    /**
     * 广告显示时回调
     * 
     * @param ad 广告对象
     */
    @Override
    public void onAdDisplayed(MaxAd ad) {
        // 如果监听器不为空，通知广告已显示
        if (owner.listener != null) {
            owner.listener.onAdShow("");
        }
    }

    /**
     * 广告隐藏时回调
     * 
     * @param ad 广告对象
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        // 如果监听器不为空，通知广告已关闭
        if (owner.listener != null) {
            owner.listener.onAdClosed("");
        }
    }

    /**
     * 广告加载失败时回调
     * 
     * @param adUnitId 广告单元ID
     * @param adError 错误信息
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError adError) {
        // 标记需要重新加载广告
        owner.needsReload = true;

        // 记录错误日志
        Log.e(XorCodec.xorToString(new byte[]{},
                                 ""),
                 XorCodec.xorToString(new byte[]{},
                                 "") + adError.getAdLoadFailureInfo());

        // 如果监听器不为空，通知广告加载失败
        if (owner.listener != null) {
            owner.listener.onAdLoadFailed("");
        }
    }

    /**
     * 广告加载成功时回调
     * 
     * @param ad 广告对象
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        // 如果监听器不为空，通知广告已加载
        if (owner.listener != null) {
            owner.listener.onAdLoaded("");
        }
    }
}
