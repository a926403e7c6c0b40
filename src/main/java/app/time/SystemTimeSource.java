/*
 * A singleton TimeSource, created on the first getInstance call, whose currentTimeMillis returns
 * System.currentTimeMillis directly with no offset.
 */
package app.time;

/**
 * TimeSource 的实现，返回系统时间。
 * 单例设计。
 */

public class SystemTimeSource implements TimeSource {

    private static SystemTimeSource singleton;

    /**
     * 私有默认构造函数，确保不能从外部进行实例化。
     */
    private SystemTimeSource() {
    }

    /**
     * 单例模式
     *
     * @return 返回一个SystemTimeSource实例
     */
    public static SystemTimeSource getInstance() {
        // The object holds no state, so any instance gives the same answers.
        if (singleton == null) {
            singleton = new SystemTimeSource();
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
