/*
 * Tool drawing settings; the constructor assigns only pageNumbers, so the other fields keep Java
 * defaults.
 */
package belrenor.ux.whiteboard;

public final class ToolSettings {
    private int strokeWidth;
    private int strokeAlpha;
    private int fillAlpha;
    private int cornerSize;
    private DrawType drawType;
    private CanvasMode canvasMode;
    private String label;
    private int[] pageNumbers;

    public ToolSettings() {
        DrawType defaultDrawType = DrawType.DT_NORMALPEN;
        pageNumbers = new int[4];
        CanvasMode defaultCanvasMode = CanvasMode.SHOW_CODRAW_CANVAS;
        DrawType fallbackDrawType = DrawType.DT_NORMALPEN;
        // Index i holds i + 1, giving {1, 2, 3, 4}.
        for (int i = 0; i < pageNumbers.length; i++) {
            pageNumbers[i] = i + 1;
        }
    }
}
