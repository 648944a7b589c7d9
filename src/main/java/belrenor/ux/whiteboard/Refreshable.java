package belrenor.ux.whiteboard;

/**
 * 可刷新接口
 */
public interface Refreshable {
    /**
     * 刷新显示
     */
    void refresh();
}
