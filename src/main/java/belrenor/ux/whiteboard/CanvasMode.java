package belrenor.ux.whiteboard;

/**
 * 画布显示模式枚举
 */
public enum CanvasMode {
    /**
     * 共同绘制画布模式
     */
    SHOW_CODRAW_CANVAS,
    /**
     * 演示画布模式
     */
    SHOW_DEMO_CANVAS
}
