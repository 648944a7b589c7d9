package belrenor.ux.whiteboard;

/**
 * 背景模式枚举
 */
public enum BackgroundMode {
    /**
     * 无背景
     */
    BM_NONE,
    /**
     * 居中
     */
    BM_CENTER,
    /**
     * 平铺
     */
    BM_TILE,
    /**
     * 拉伸
     */
    BM_STRETCH
}
