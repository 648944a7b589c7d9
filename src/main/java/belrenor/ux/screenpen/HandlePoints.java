/*
 * Holds nine mutable PointF positions arranged as a three-by-three grid of corners, edge midpoints
 * and a centre. The constructor gives every field its own point at (0, 0), so none is null after
 * construction. copyFrom writes coordinates into those existing objects instead of taking the
 * source's PointF instances.
 */
package belrenor.ux.screenpen;

import android.graphics.PointF;

public final class HandlePoints {
    /**
     * These null initializers are replaced by the constructor before any other code in this class
     * runs.
     */
    private PointF topLeft = null;
    private PointF topCenter = null;
    private PointF topRight = null;
    private PointF midLeft = null;
    private PointF center = null;
    private PointF midRight = null;
    private PointF bottomLeft = null;
    private PointF bottomCenter = null;
    private PointF bottomRight = null;

    public HandlePoints() {
        this.topLeft = new PointF(0f, 0f);
        this.topCenter = new PointF(0f, 0f);
        this.topRight = new PointF(0f, 0f);
        this.midLeft = new PointF(0f, 0f);
        this.center = new PointF(0f, 0f);
        this.midRight = new PointF(0f, 0f);
        this.bottomLeft = new PointF(0f, 0f);
        this.bottomCenter = new PointF(0f, 0f);
        this.bottomRight = new PointF(0f, 0f);
    }

    /**
     * Copies x and y field by field, so later changes to src never show through here; src must be
     * non-null and fully allocated, or a NullPointerException is thrown.
     */
    private void copyFrom(HandlePoints src) {
        this.topLeft.x = src.topLeft.x;
        this.topLeft.y = src.topLeft.y;
        this.topCenter.x = src.topCenter.x;
        this.topCenter.y = src.topCenter.y;
        this.topRight.x = src.topRight.x;
        this.topRight.y = src.topRight.y;
        this.midLeft.x = src.midLeft.x;
        this.midLeft.y = src.midLeft.y;
        this.center.x = src.center.x;
        this.center.y = src.center.y;
        this.midRight.x = src.midRight.x;
        this.midRight.y = src.midRight.y;
        this.bottomLeft.x = src.bottomLeft.x;
        this.bottomLeft.y = src.bottomLeft.y;
        this.bottomCenter.x = src.bottomCenter.x;
        this.bottomCenter.y = src.bottomCenter.y;
        this.bottomRight.x = src.bottomRight.x;
        this.bottomRight.y = src.bottomRight.y;
    }
}
