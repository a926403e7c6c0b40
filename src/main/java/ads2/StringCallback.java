package ads2;

/**
 * 字符串回调接口
 */
public interface StringCallback {
    
    /**
     * 回调方法
     * 
     * @param result 结果字符串
     */
    void onResult(String result);
}
