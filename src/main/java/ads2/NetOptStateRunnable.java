package ads2;

import com.appsflyer.MaxMediation;

/**
 * 网络优化状态回调运行器
 * 负责把网络优化状态转交给 MaxMediation
 */
class NetOptStateRunnable implements Runnable {
    final NetOptCallback owner;
    final boolean enabled;

    /**
     * 构造函数
     * 
     * @param owner 所属的NetOptCallback实例
     * @param enabled 网络优化是否启用
     */
    NetOptStateRunnable(NetOptCallback owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    /**
     * 运行方法，转交网络优化状态
     */
    @Override
    public void run() {
        MaxMediation.onNetOptChanged(enabled);
    }
}
