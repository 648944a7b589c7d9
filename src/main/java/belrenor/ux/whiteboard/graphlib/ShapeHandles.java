/*
 * Holds nine public PointF fields for the corners, edge centers and rotate handle of a shape
 * frame, each starting at (0,0). copyFrom writes coordinates into the existing points rather than
 * swapping references, so two holders never end up sharing PointF objects.
 */
package belrenor.ux.whiteboard.graphlib;

import android.graphics.PointF;

public final class ShapeHandles {
	public PointF origin = null;
    public PointF topRight = null;
    public PointF bottomRight = null;
    public PointF bottomLeft = null;
    public PointF centerTop = null;
    public PointF centerRight = null;
    public PointF centerBottom = null;
    public PointF centerLeft = null;
    public PointF rotateHandle = null;

    public ShapeHandles() {
    	// Every field gets its own PointF here so that copyFrom has objects to write into; a field
    	// later set to null would make copyFrom throw.
    	this.origin = new PointF(0.0f, 0.0f);
    	this.topRight = new PointF(0.0f, 0.0f);
    	this.bottomRight = new PointF(0.0f, 0.0f);
    	this.bottomLeft = new PointF(0.0f, 0.0f);
    	this.centerTop = new PointF(0.0f, 0.0f);
    	this.centerRight = new PointF(0.0f, 0.0f);
    	this.centerBottom = new PointF(0.0f, 0.0f);
    	this.centerLeft = new PointF(0.0f, 0.0f);
    	this.rotateHandle = new PointF(0.0f, 0.0f);
    }

    @SuppressWarnings("unused")
	private void copyFrom(ShapeHandles SHrc) {
        this.origin.x = SHrc.origin.x;
        this.origin.y = SHrc.origin.y;
        this.topRight.x = SHrc.topRight.x;
        this.topRight.y = SHrc.topRight.y;
        this.bottomRight.x = SHrc.bottomRight.x;
        this.bottomRight.y = SHrc.bottomRight.y;
        this.bottomLeft.x = SHrc.bottomLeft.x;
        this.bottomLeft.y = SHrc.bottomLeft.y;
        this.centerTop.x = SHrc.centerTop.x;
        this.centerTop.y = SHrc.centerTop.y;
        this.centerRight.x = SHrc.centerRight.x;
        this.centerRight.y = SHrc.centerRight.y;
        this.centerBottom.x = SHrc.centerBottom.x;
        this.centerBottom.y = SHrc.centerBottom.y;
        this.centerLeft.x = SHrc.centerLeft.x;
        this.centerLeft.y = SHrc.centerLeft.y;

        this.rotateHandle.x = SHrc.rotateHandle.x;
        this.rotateHandle.y = SHrc.rotateHandle.y;
    }
}
