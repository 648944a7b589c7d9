/*
 * Holds mutable geometry for a pen region: nine PointF positions and eight Rect areas. The
 * constructor sets every point to (0, 0), and the rect declarations do the same for every rect, so
 * no field is null after construction. copyFrom copies point coordinates into this object's
 * existing points but leaves all rects unchanged. clearRects empties every rect and leaves the
 * points as they are.
 */
package belrenor.ux.screenpen;

import android.graphics.PointF;
import android.graphics.Rect;

public final class PenRegionState {
    private PointF startPoint = null;
    private PointF lastPoint = null;
    private PointF endPoint = null;
    private PointF originPoint = null;
    /**
     * Public points and rects can be mutated or reassigned by any caller; copyFrom dereferences
     * every point, so each must stay non-null.
     */
    public PointF anchorPoint = null;
    public PointF cornerPoint = null;
    public PointF sidePoint = null;
    public PointF centerPoint = null;
    private PointF tempPoint = null;
    public Rect contentRect = new Rect(0, 0, 0, 0);
    public Rect screenRect = new Rect(0, 0, 0, 0);
    public Rect toolRect = new Rect(0, 0, 0, 0);
    public Rect handleRect = new Rect(0, 0, 0, 0);
    public Rect leftRect = new Rect(0, 0, 0, 0);
    public Rect rightRect = new Rect(0, 0, 0, 0);
    public Rect topRect = new Rect(0, 0, 0, 0);
    public Rect bottomRect = new Rect(0, 0, 0, 0);

    public PenRegionState() {
        this.startPoint = new PointF(0f, 0f);
        this.lastPoint = new PointF(0f, 0f);
        this.endPoint = new PointF(0f, 0f);
        this.originPoint = new PointF(0f, 0f);
        this.anchorPoint = new PointF(0f, 0f);
        this.cornerPoint = new PointF(0f, 0f);
        this.sidePoint = new PointF(0f, 0f);
        this.centerPoint = new PointF(0f, 0f);
        this.tempPoint = new PointF(0f, 0f);
    }

    /**
     * Copies x and y one by one, so this object keeps its own PointF instances; src must be
     * non-null.
     */
    private void copyFrom(PenRegionState src) {
        this.startPoint.x = src.startPoint.x;
        this.startPoint.y = src.startPoint.y;
        this.lastPoint.x = src.lastPoint.x;
        this.lastPoint.y = src.lastPoint.y;
        this.endPoint.x = src.endPoint.x;
        this.endPoint.y = src.endPoint.y;
        this.originPoint.x = src.originPoint.x;
        this.originPoint.y = src.originPoint.y;
        this.anchorPoint.x = src.anchorPoint.x;
        this.anchorPoint.y = src.anchorPoint.y;
        this.cornerPoint.x = src.cornerPoint.x;
        this.cornerPoint.y = src.cornerPoint.y;
        this.sidePoint.x = src.sidePoint.x;
        this.sidePoint.y = src.sidePoint.y;
        this.centerPoint.x = src.centerPoint.x;
        this.centerPoint.y = src.centerPoint.y;
        this.tempPoint.x = src.tempPoint.x;
        this.tempPoint.y = src.tempPoint.y;
    }

    /**
     * setEmpty sets all four edges to 0, so each rect returns to (0, 0, 0, 0), its initial value.
     */
    public final void clearRects() {
        this.contentRect.setEmpty();
        this.screenRect.setEmpty();
        this.toolRect.setEmpty();
        this.handleRect.setEmpty();
        this.leftRect.setEmpty();
        this.rightRect.setEmpty();
        this.topRect.setEmpty();
        this.bottomRect.setEmpty();
    }
}
