/*
 * Wraps its BannerAd's refresh call in a Runnable, so a banner refresh can be queued or delayed as
 * a task.
 */
package ads2;

/**
 * 横幅广告刷新任务
 */
class BannerLoadRunnable implements Runnable {
    final BannerAd owner;

    /**
     * 构造方法
     * 
     * @param owner 所属的BannerAd实例
     */
    BannerLoadRunnable(BannerAd owner) {
        this.owner = owner;
    }

    /**
     * 执行刷新操作
     */
    @Override
    public void run() {
        owner.refresh();
    }
}
