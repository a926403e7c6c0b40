package ads2;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

/**
 * 网络优化回调类
 * 实现NetOptListener接口，用于处理网络优化相关事件
 */
class NetOptCallback implements NetOptListener {
    final AdManager adManager;

    /**
     * 构造函数
     * 
     * @param adManager AdManager实例
     */
    NetOptCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * 网络优化事件回调
     * 
     * @param enabled 网络优化是否启用
     */
    public void E(boolean enabled) {
        try {
            // 将网络优化状态任务投递到 Handler 执行
            AppUtils.getHandler().post(new NetOptStateRunnable(this, enabled));
        } catch (Exception ex) {
            // 打印异常信息
            ex.printStackTrace();
        }
    }
}
