/*
 * Forwards each draw type choice straight to the whiteboard view given at construction.
 */
package belrenor.ux.whiteboard;

public class CanvasEventRelay {
    final WhiteboardView canvas;

    CanvasEventRelay(WhiteboardView controller) {
        this.canvas = controller;
    }

    public void dispatch(DrawType drawType) {
        this.canvas.handleDrawTypeChanged(drawType);
    }
}
