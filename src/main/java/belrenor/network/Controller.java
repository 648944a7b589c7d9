package belrenor.network;

/**
 * 管理器接口
 */
public interface Controller {
    
    /**
     * 开始
     */
    void start();

    /**
     * 停止
     */
    void stop();
    
    /**
     * 获取状态
     */
    int getState();
}
