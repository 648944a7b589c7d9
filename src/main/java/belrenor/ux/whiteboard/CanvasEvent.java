package belrenor.ux.whiteboard;

/**
 * 画布操作类型
 */
public enum CanvasEvent {
    /**
     * 空事件
     */
    CANVAS_NONE,
    /**
     * 选择视图
     */
    CANVAS_SELECT_VIEW,
    /**
     * 刷新
     */
    CANVAS_UPDATE,
    /**
     * 已取色
     */
    CANVAS_COLOR_PICKED,
    /**
     * 还原绘制状态
     */
    CANVAS_RESTORE_DARW_STATE,
    /**
     * 还原原始状态
     */
    CANVAS_RESTORE_ORIGIN_STATE,
    /**
     * 请求图形ID
     */
    CANVAS_REQUIRE_GRAPHID,
    /**
     * 缩放画布
     */
    CANVAS_STRETCH,
    /**
     * 打开画布
     */
    CANVAS_OPEN_CANVAS
}
