/*
 * The delayed task posted by InterstitialManager.scheduleRetry. It reloads whichever wrapper the
 * manager holds when it runs, and does nothing if none has been created.
 */
package ads2;

/**
 * 重试加载运行器，用于在加载失败后定时重试
 */
class RetryLoadRunnable implements Runnable {
    final InterstitialManager owner;

    /**
     * 构造方法
     *
     * @param owner 所属的InterstitialManager实例
     */
    RetryLoadRunnable(InterstitialManager owner) {
        this.owner = owner;
    }

    /**
     * 执行重试加载
     */
    @Override
    public void run() {
        // 如果插页式广告对象不为空，则尝试重新加载广告
        if (owner.interstitialAd != null) {
            owner.interstitialAd.loadAd();
        }
    }
}
