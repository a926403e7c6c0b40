package ads2;

/**
 * 广告事件监听接口，用于传递广告加载、点击、展示等状态变化
 */
public interface AdEventListener {

    /**
     * 广告加载失败
     *
     * @param adUnitId 广告单元ID
     */
    void onAdLoadFailed(String adUnitId);

    /**
     * 用户点击了广告
     *
     * @param adUnitId 广告单元ID
     */
    void onAdClicked(String adUnitId);

    /**
     * 广告已关闭
     *
     * @param adUnitId 广告单元ID
     */
    void onAdClosed(String adUnitId);

    /**
     * 广告已成功加载
     *
     * @param adUnitId 广告单元ID
     */
    void onAdLoaded(String adUnitId);

    /**
     * 用户获得广告奖励
     *
     * @param adUnitId 广告单元ID
     */
    void onAdRewarded(String adUnitId);

    /**
     * 广告已开始展示
     *
     * @param adUnitId 广告单元ID
     */
    void onAdShow(String adUnitId);
}
