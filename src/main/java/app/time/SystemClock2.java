package app.time;

/**
 * TimeSource 的实现，返回系统时间。
 * 单例设计。
 */

public class SystemClock2 implements TimeSource {

    private static SystemClock2 singleton;

    /**
     * 私有默认构造函数，确保不能从外部进行实例化。
     */
    private SystemClock2() {
    }

    /**
     * 单例模式
     *
     * @return 返回一个SystemClock2实例
     */
    public static SystemClock2 getInstance() {
        if (singleton == null) {
            singleton = new SystemClock2();
        }
        return singleton;
    }

   /**
     * @inheritDoc
     */
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
