package belrenor.http;

/**
 * 更新结果
 */
public enum UpdateResult {
    /**
     * 更新成功
     */
    Succ,
    /**
     * 更新失败
     */
    Failed,
    /**
     * 错误的网络
     */
    ErrorNetwork
}
