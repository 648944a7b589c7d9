/*
 * Abstract base for whiteboard shapes. It holds a shape's points, its axis-aligned bounds in
 * unrotated coordinates, a rotation in degrees about a center, and nine handle positions derived
 * from the bounds. A touch is un-rotated before hitTest picks a handle, a move, a rotation or
 * nothing. The chosen moveType then steers dragTo into translation, rotation, or handle resizing
 * through dragHandle and applyScale. updateBounds rebuilds bounds, center and handles from the
 * points, while translate, offsetPoints and applyScale keep them in step during edits, and
 * onMultiStretch scales around the center by a two-finger distance ratio. The drawing helpers use
 * static paints, so all instances share them and every constructor reconfigures them.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import belrenor.app.DensityUtil;
import belrenor.ux.whiteboard.MouseAction;
import belrenor.ux.whiteboard.Point2;

/**
 * Subclasses supply the stroke drawing, the validity test, the bounding rect and touch handling,
 * while this base keeps the points, bounds, handles and rotation consistent with one another.
 */
public abstract class GraphShape {
    private String note;
    /**
     * Besides the stroke width, this value pads the region from getDirtyRect, though that padding
     * never drops below 10.
     */
    protected int strokeWidth = 3;
    protected int strokeColor = Color.BLACK;
    protected int mode = 0;
    protected boolean pending = false;
    /**
     * Snapshot of the bounds corners, taken by saveOrigin and at the start of a pinch in
     * onMultiStretch, and read back as new Point copies by getOriginTopLeft and
     * getOriginBottomRight.
     */
    private Point originTopLeft = new Point(0, 0);
    private Point originBottomRight = new Point(0, 0);
    /**
     * Rotation in degrees is applied about center with an Android Matrix, so positive values turn
     * clockwise on the y-down screen; dragTo sets it so that 0 means the touch is straight above
     * the center.
     */
    protected float rotation = 0.0F;
    /**
     * Pivot for every rotation mapping; updateBounds and setRotation reset it to the bounds
     * midpoint, and translate shifts it along with the shape.
     */
    protected PointF center = new PointF(0.0F, 0.0F);
    /**
     * Previous touch during an MT_MOVE drag; dragTo takes its delta from this point and then
     * overwrites it, so it must hold the gesture's start point before the first move step.
     */
    protected Point lastTouch = new Point(0, 0);
    /**
     * Axis-aligned box around the unrotated points; getBounds hands out this same instance, so a
     * caller that changes it changes the shape.
     */
    protected Rect bounds = new Rect(0, 0, 0, 0);
    /**
     * Layout set by updateBounds and applyScale, going by the code: centerTop is the top-left
     * corner, centerBottom the top-right, centerRight the bottom-left and centerLeft the
     * bottom-right. origin is the top middle, topRight the bottom middle, bottomRight the left
     * middle and bottomLeft the right middle, and rotateHandle sits 30 px above the top middle.
     */
    protected ShapeHandles handles = new ShapeHandles();
    /**
     * Gesture in progress; dragTo, dragHandle, drawHandles and getHandlePoint read it, and
     * onMultiStretch switches it to MT_MULTI_STRETCH.
     */
    protected TransformType moveType;
    /**
     * Vertices in unrotated coordinates; offsetPoints and applyScale edit these PointF objects in
     * place rather than replacing them.
     */
    protected ArrayList<PointF> points;
    protected boolean editing;
    protected boolean selected;
    protected boolean locked;
    private boolean scaleStarted;
    protected boolean showLabel;
    protected boolean showIcon;
    /**
     * drawHandles draws only a translucent fill while state and targetState differ, and the full
     * frame with handles once they match.
     */
    protected int state;
    protected int targetState;
    private String label;
    protected Bitmap icon;
    protected Rect labelRect;
    protected Rect iconRect;
    protected Point2 labelSize;
    protected Context context;
    /**
     * onMultiStretch rejects any pinch step that would reach twice these sizes.
     */
    protected int maxWidth;
    protected int maxHeight;
    protected Bitmap previewBitmap;
    protected Paint strokePaint;
    /**
     * Finger spacing at the previous accepted pinch event; it starts at 1 and is replaced after
     * each scaling step, so every ratio is relative to the last event rather than to the pinch
     * start.
     */
    private float initialDistance;
    /**
     * These paints are shared by all shapes: the static block creates them, and each constructor
     * sets their style again.
     */
    protected static Paint bitmapPaint;
    protected static Paint selectionFillPaint;
    protected static Paint borderPaint;
    protected static Paint dashPaint;
    protected static Paint handlePaint;
    protected static Paint rotateHandlePaint;
    protected static Paint activeHandlePaint;
    private static Paint redDashPaint;
    protected static Paint activeRotatePaint;
    private static Paint textPaint;

    /**
     * Defaults every field, builds a per-instance round-capped stroke paint from strokeWidth and
     * strokeColor, then restyles the shared paints. Those cover the dashed selection border, thin
     * and red dashed outlines, green handle outlines, a translucent gray selection fill, green and
     * red filled rotation knobs, the red active-handle outline and the label text paint.
     */
    public GraphShape(Context context, int maxWidth, int maxHeight) {
        this.moveType = TransformType.MT_NONE;
        this.points = new ArrayList<>();
        this.editing = false;
        this.selected = false;
        this.locked = false;
        this.scaleStarted = false;
        this.showLabel = false;
        this.showIcon = false;
        this.state = 0;
        this.targetState = 0;
        this.label = null;
        this.icon = null;
        this.labelRect = new Rect();
        this.iconRect = new Rect();
        this.labelSize = new Point2();
        this.context = null;
        this.maxWidth = 0;
        this.maxHeight = 0;
        this.previewBitmap = null;
        this.strokePaint = null;
        this.initialDistance = 1.0F;

        this.context = context;
        this.strokePaint = new Paint();
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setDither(true);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth((float)this.strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // These setters act on static paints, so constructing any shape restyles them for every
        // existing shape too; the dash array draws 5 px and skips 3 px, starting at phase 1.
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0F);
        borderPaint.setColor(Color.rgb(64, 64, 225));
        borderPaint.setPathEffect(new DashPathEffect(new float[]{5.0F, 3.0F, 5.0F, 3.0F}, 1.0F));
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1.0F);
        dashPaint.setColor(-16777216);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5.0F, 3.0F, 5.0F, 3.0F}, 1.0F));
        redDashPaint.setAntiAlias(true);
        redDashPaint.setStyle(Paint.Style.STROKE);
        redDashPaint.setStrokeWidth(2.0F);
        redDashPaint.setColor(-65536);
        redDashPaint.setPathEffect(new DashPathEffect(new float[]{5.0F, 3.0F, 5.0F, 3.0F}, 1.0F));
        handlePaint.setAntiAlias(true);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(2.0F);
        handlePaint.setColor(Color.GREEN);
        selectionFillPaint.setAntiAlias(true);
        selectionFillPaint.setStyle(Paint.Style.FILL);
        selectionFillPaint.setColor(Color.argb(60, 50, 50, 50));
        rotateHandlePaint.setAntiAlias(true);
        rotateHandlePaint.setStyle(Paint.Style.FILL);
        rotateHandlePaint.setColor(Color.rgb(0, 155, 0));
        activeRotatePaint.setAntiAlias(true);
        activeRotatePaint.setStyle(Paint.Style.FILL);
        activeRotatePaint.setColor(Color.RED);
        this.activeHandlePaint.setColor(Color.RED);
        this.activeHandlePaint.setDither(true);
        this.activeHandlePaint.setAntiAlias(true);
        this.activeHandlePaint.setStrokeWidth(2.0F);
        this.activeHandlePaint.setStyle(Paint.Style.STROKE);
        this.activeHandlePaint.setStrokeCap(Paint.Cap.ROUND);
        this.activeHandlePaint.setStrokeJoin(Paint.Join.ROUND);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; every construction replaces the shared bitmap paint
        // object with a new one.
        bitmapPaint = new Paint(1);
        textPaint.setColor(Color.BLACK);
        // The label font size comes from DensityUtil.spToPx for 16 sp; setLabel and drawLabel both
        // measure with this paint.
        textPaint.setTextSize((float) DensityUtil.spToPx(context, 16.0F));
        textPaint.setAntiAlias(true);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    private static void noOp() {
    }

    /**
     * Euclidean distance in float; this Point overload measures pinch spacing in onMultiStretch,
     * while the PointF overload serves the handle hit tests.
     */
    private static float distance(Point a, Point b) {
        float dx = (float)(a.x - b.x);
        float dy = (float)(a.y - b.y);
        return (float)Math.sqrt((double)(dx * dx + dy * dy));
    }

    protected static float distance(PointF a, PointF b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        return (float)Math.sqrt((double)(dx * dx + dy * dy));
    }

    /**
     * Returns the angle of a around b in degrees: 0 straight above, 90 to the right, 180 below and
     * 270 to the left, growing clockwise on the y-down screen. Each quadrant takes the absolute
     * atan of a ratio and adds that quadrant's base, and the constant converts radians to degrees.
     * Example: a 10 right and 10 below b gives 45 + 90 = 135.
     */
    private static float angleOf(Point a, PointF b) {
        double dx = a.x - b.x;
        double dy = a.y - b.y;
        double degrees;
        double add;
        if (dx > 0.0D && dy > 0.0D) {
            degrees = Math.atan(dy / dx) * 57.295780490442965D;
            degrees = Math.abs(degrees);
            add = 90.0D;
            degrees += add;
        } else if (dx <= 0.0D && dy >= 0.0D) {
            if (dy > 0.0D) {
                degrees = Math.atan(dx / dy) * 57.295780490442965D;
                degrees = Math.abs(degrees);
                add = 180.0D;
                degrees += add;
            } else {
                // Only dy == 0 with dx <= 0 reaches here, so a point level with b or to its left,
                // including b itself, gets 270.
                degrees = 0.0D;
                if (dy == 0.0D) {
                    add = 270.0D;
                    degrees += add;
                }
            }
        } else if (dx < 0.0D && dy < 0.0D) {
            degrees = Math.atan(dy / dx) * 57.295780490442965D;
            degrees = Math.abs(degrees);
            add = 270.0D;
            degrees += add;
        } else {
            // Left for this branch are dx > 0 with dy <= 0, and dx == 0 with dy < 0. When dy is 0
            // the ratio is infinite and atan gives 90, so a point straight to the right yields 90.
            degrees = Math.atan(dx / dy) * 57.295780490442965D;
            degrees = Math.abs(degrees) + 0.0D;
        }

        return (float)degrees;
    }

    /**
     * Integer bounding box of an array of x,y pairs as filled by Matrix.mapPoints. An odd length
     * returns an all-zero rect, and the first pair seeds the box, so the array needs at least one
     * pair; values are truncated toward zero.
     */
    private static Rect boundsOf(float[] p) {
        int i = 0;
        int plen = p.length;
        Rect bound = new Rect(0, 0, 0, 0);
        if (plen % 2 == 0) {
            float west = (int) p[0];
            float north = (int) p[1];
            float east = (int) p[0];
            float south = (int) p[1];

            for(; i < plen - 1; i += 2) {
                if (west > p[i]) {
                    west = p[i];
                } else if (east < p[i]) {
                    east = p[i];
                }

                if (north > p[i + 1]) {
                    north = p[i + 1];
                } else if (south < p[i + 1]) {
                    south = p[i + 1];
                }
            }

            bound.set((int) west, (int) north, (int) east, (int) south);
        }

        return bound;
    }

    private int getStrokeWidth() {
        return this.strokeWidth;
    }

    private int getStrokeColor() {
        return this.strokeColor;
    }

    private boolean isSelected() {
        return this.selected;
    }

    /**
     * Computes the new corner pair and scale anchor for dragging the handle of the given type to
     * ptCur, writing them into ptFrom, ptTo and ptBase without applying them. ptFrom and ptTo must
     * arrive holding the current bounds corners, because each case overwrites only the edges that
     * handle moves. The anchor is the handle opposite the dragged one.
     */
    private void resizeByHandle(Point ptFrom, Point ptTo, Point ptCur, PointF ptBase, TransformType type) {
        boolean bRightMode = true;
        boolean bBottomMode = true;

        if (TransformType.MT_LT == type)        //左上
        {
            ptFrom.x = ptCur.x;
            ptFrom.y = ptCur.y;
            ptBase.x = handles.centerLeft.x;
            ptBase.y = handles.centerLeft.y;
            bRightMode = true;
            bBottomMode = true;
        }
        else if (TransformType.MT_LB == type)   //左下
        {
            ptFrom.x = ptCur.x;
            ptFrom.y = bounds.top;
            ptTo.x = bounds.right;
            ptTo.y = ptCur.y;
            ptBase.x = handles.centerBottom.x;
            ptBase.y = handles.centerBottom.y;
            bRightMode = true;
            bBottomMode = false;
        }
        else if (TransformType.MT_RT == type)       //右上
        {
            ptFrom.x = bounds.left;
            ptFrom.y = ptCur.y;
            ptTo.x = ptCur.x;
            ptTo.y = bounds.bottom;
            ptBase.x = handles.centerRight.x;
            ptBase.y = handles.centerRight.y;
            bRightMode = false;
            bBottomMode = true;
        }
        else if (TransformType.MT_RB == type)   //右下
        {
            ptTo.x = ptCur.x;
            ptTo.y = ptCur.y;
            ptBase.x = handles.centerTop.x;
            ptBase.y = handles.centerTop.y;
            bRightMode = false;
            bBottomMode = false;
        }
        else if(TransformType.MT_TC == type)     //顶部中间
        {
            ptFrom.x = bounds.left;
            ptFrom.y = ptCur.y;
            ptBase.x = handles.topRight.x;
            ptBase.y = handles.topRight.y;
            bRightMode = false;
            bBottomMode = true;
        }
        else if (TransformType.MT_LC == type)   //左边中间
        {
            ptFrom.x = ptCur.x;
            ptFrom.y = bounds.top;
            ptBase.x = handles.bottomLeft.x;
            ptBase.y = handles.bottomLeft.y;
            bRightMode = true;
            bBottomMode = true;
        }
        else if (TransformType.MT_BC == type)   //底部中间
        {
            ptTo.x = bounds.right;
            ptTo.y = ptCur.y;
            ptBase.x = handles.origin.x;
            ptBase.y = handles.origin.y;
            bRightMode = true;
            bBottomMode = false;
        }
        else if (TransformType.MT_RC == type)  //右边中间
        {
            ptTo.x = ptCur.x;
            ptTo.y = bounds.bottom;
            ptBase.x = handles.bottomRight.x;
            ptBase.y = handles.bottomRight.y;
            bRightMode = false;
            bBottomMode = false;
        }

        // bRightMode means the right edge stays put, so a span of 15 px or less moves the left
        // edge; e.g. right 200 and left dragged to 190 gives width 10, so left becomes 185.
        if ((ptTo.x - ptFrom.x) <= 15)
        {
            if (bRightMode)
            {
                ptFrom.x = ptTo.x - 15;
            }
            else
            {
                ptTo.x = ptFrom.x + 15;
            }
        }

        if ((ptTo.y - ptFrom.y) <= 15)
        {
            if (bBottomMode)
            {
                ptFrom.y = ptTo.y - 15;
            }
            else
            {
                ptTo.y = ptFrom.y + 15;
            }
        }
    }

    /**
     * Stretches every point about ptBase by the new span over the current bounds size on each
     * axis. It then makes the ptFrom–ptTo box the bounds and rebuilds the handles on it. Example:
     * bounds 0..100 wide with the right middle dragged to 150 and the base at x 0 give scaleX 1.5,
     * so x 100 becomes 150 and x 40 becomes 60. center is not touched here.
     */
    private void applyScale(Point ptFrom, Point ptTo, PointF ptBase) {
        float scaleX = (float)Math.abs(ptTo.x - ptFrom.x) / this.bounds.width();
        float scaleY = (float)Math.abs(ptTo.y - ptFrom.y) / (float)this.bounds.height();

        Iterator<PointF> iterator = this.points.iterator();

        while(iterator.hasNext()) {
            PointF ptGraph = (PointF)iterator.next();
            Log.d("shareboard", "stretch before ptgraph.x = " + ptGraph.x + " ptgraph.y = " + ptGraph.y);
            ptGraph.x = ptBase.x + (ptGraph.x - ptBase.x) * scaleX;
            ptGraph.y = ptBase.y + (ptGraph.y - ptBase.y) * scaleY;
            Log.d("shareboard", "stretch after ptgraph.x = " + ptGraph.x + " ptgraph.y = " + ptGraph.y);
        }

        // sort keeps left <= right and top <= bottom even if ptFrom and ptTo arrive swapped, since
        // every handle position below is derived from these edges.
        this.bounds.set(ptFrom.x, ptFrom.y, ptTo.x, ptTo.y);
        this.bounds.sort();
        this.handles.centerTop.x = (float)this.bounds.left;
        this.handles.centerTop.y = (float)this.bounds.top;
        this.handles.centerLeft.x = (float)this.bounds.right;
        this.handles.centerLeft.y = (float)this.bounds.bottom;
        this.handles.centerRight.x = (float)this.bounds.left;
        this.handles.centerRight.y = (float)this.bounds.bottom;
        this.handles.centerBottom.x = (float)this.bounds.right;
        this.handles.centerBottom.y = (float)this.bounds.top;
        this.handles.origin.y = (float)this.bounds.top;
        this.handles.origin.x = (float)(this.bounds.left + this.bounds.right) / 2.0F;
        this.handles.bottomRight.x = (float)this.bounds.left;
        this.handles.bottomRight.y = (float)(this.bounds.top + this.bounds.bottom) / 2.0F;
        this.handles.bottomLeft.x = (float)this.bounds.right;
        this.handles.bottomLeft.y = (float)(this.bounds.top + this.bounds.bottom) / 2.0F;
        this.handles.topRight.y = (float)this.bounds.bottom;
        this.handles.topRight.x = (float)(this.bounds.left + this.bounds.right) / 2.0F;
        this.handles.rotateHandle.x = this.handles.origin.x;
        // The rotation knob stays 30 px above the top middle, the same offset updateBounds uses.
        this.handles.rotateHandle.y = this.handles.origin.y - 30.0F;
    }

    private double getRotation() {
        return (double)this.rotation;
    }

    /**
     * Records the current bounds corners as the origin snapshot, as onMultiStretch does when a
     * pinch starts.
     */
    private void saveOrigin() {
        this.originTopLeft.x = this.bounds.left;
        this.originTopLeft.y = this.bounds.top;
        this.originBottomRight.x = this.bounds.right;
        this.originBottomRight.y = this.bounds.bottom;
    }

    /**
     * Rotates pt in place about center by the current rotation, truncating its coordinates to
     * whole numbers both before and after the mapping.
     */
    private void rotatePoint(PointF pt) {
        float[] p1 = new float[]{(float)((int)pt.x), (float)((int)pt.y)};
        Matrix rotateM = new Matrix();
        rotateM.setRotate(this.rotation, this.center.x, this.center.y);
        rotateM.mapPoints(p1);
        pt.x = (float)((int)p1[0]);
        pt.y = (float)((int)p1[1]);
    }

    /**
     * Resizes the box by scale about the bounds center, rounding the new size to the nearest
     * pixel. Integer halving then drops an odd pixel: width 101 at scale 1 gives a 100-wide box,
     * so applyScale shrinks the points by 100/101.
     */
    private void scaleAroundCenter(float scale) {
        int cx = this.bounds.centerX();
        int cy = this.bounds.centerY();
        Point ptBase = new Point(cx, cy);
        int newWidth = (int)((float)this.bounds.width() * scale + 0.5F);
        int newHeight = (int)((float)this.bounds.height() * scale + 0.5F);
        Point ptFrom = new Point(ptBase.x - newWidth / 2, ptBase.y - newHeight / 2);
        Point ptTo = new Point(ptBase.x + newWidth / 2, ptBase.y + newHeight / 2);
        this.applyScale(ptFrom, ptTo, new PointF((float)ptBase.x, (float)ptBase.y));
    }

    /**
     * Shifts bounds, center and every handle by dx, dy but leaves the points alone; callers pair
     * it with offsetPoints so both stay aligned.
     */
    private void translate(int dx, int dy) {
        this.bounds.left += dx;
        this.bounds.right += dx;
        this.bounds.top += dy;
        this.bounds.bottom += dy;
        this.center.x += (float)dx;
        this.center.y += (float)dy;
        this.handles.centerTop.x += (float)dx;
        this.handles.centerTop.y += (float)dy;
        this.handles.centerLeft.x += (float)dx;
        this.handles.centerLeft.y += (float)dy;
        this.handles.centerRight.x += (float)dx;
        this.handles.centerRight.y += (float)dy;
        this.handles.centerBottom.x += (float)dx;
        this.handles.centerBottom.y += (float)dy;
        this.handles.origin.x += (float)dx;
        this.handles.origin.y += (float)dy;
        this.handles.bottomRight.x += (float)dx;
        this.handles.bottomRight.y += (float)dy;
        this.handles.bottomLeft.x += (float)dx;
        this.handles.bottomLeft.y += (float)dy;
        this.handles.topRight.x += (float)dx;
        this.handles.topRight.y += (float)dy;
        this.handles.rotateHandle.x += (float)dx;
        this.handles.rotateHandle.y += (float)dy;
    }

    /**
     * Draws the shape on the dynamic canvas each time. While editing it also draws onto the erase
     * and stroke canvases. Otherwise it adds the label when enabled and the shape has two or more
     * points, and the icon when enabled and the shape is unlocked.
     */
    public void drawAll(Bitmap strokeBitmap, Bitmap eraseBitmap, Bitmap dynamicBitmap, Bitmap handleBitmap, Canvas strokeCanvas, Canvas eraseCanvas, Canvas dynamicCanvas, Rect dirty) {
        this.draw(dynamicCanvas);
        if (this.editing) {
            this.draw(eraseCanvas);
            this.draw(strokeCanvas);
        } else {
            if (this.showLabel && this.points.size() >= 2) {
                this.drawLabel(dynamicCanvas);
            }

            if (this.showIcon && !this.locked) {
                this.drawIcon(dynamicCanvas);
            }
        }

    }

    /**
     * Un-rotates the touch about center so it can be compared with the unrotated handles, then
     * returns the first handle within 10 px, or 20 px when hit is true. The order is top-left
     * MT_LT, top middle MT_TC, top-right MT_RT, left middle MT_LC, right middle MT_RC, bottom-left
     * MT_LB, bottom middle MT_BC, bottom-right MT_RB, then the knob MT_ROTATE. On a tiny box,
     * overlapping handles resolve to the earlier one.
     */
    protected TransformType hitTest(Point pt, boolean hit) {
        float[] p0 = new float[]{(float)pt.x, (float)pt.y};
        Matrix rotateM = new Matrix();
        rotateM.setRotate(-this.rotation, this.center.x, this.center.y);
        rotateM.mapPoints(p0);
        PointF hitPoint = new PointF(p0[0], p0[1]);
        TransformType hitType = TransformType.MT_NONE;
        int hitRadius = 10;
        int hitRadiusRotate = 10;
        if (hit) {
            hitRadius = 20;
            hitRadiusRotate = 20;
        }

        float distance = distance(hitPoint, this.handles.centerTop);
        if (distance <= hitRadius) {
            return TransformType.MT_LT;
        } else {
            distance = distance(hitPoint, this.handles.origin);
            if (distance <= hitRadius) {
                return TransformType.MT_TC;
            } else {
                distance = distance(hitPoint, this.handles.centerBottom);
                if (distance <= hitRadius) {
                    return TransformType.MT_RT;
                } else {
                    distance = distance(hitPoint, this.handles.bottomRight);
                    if (distance <= hitRadius) {
                        return TransformType.MT_LC;
                    } else {
                        distance = distance(hitPoint, this.handles.bottomLeft);
                        if (distance <= hitRadius) {
                            return TransformType.MT_RC;
                        } else {
                            distance = distance(hitPoint, this.handles.centerRight);
                            if (distance <= hitRadius) {
                                return TransformType.MT_LB;
                            } else {
                                distance = distance(hitPoint, this.handles.topRight);
                                if (distance <= hitRadius) {
                                    return TransformType.MT_BC;
                                } else {
                                    distance = distance(hitPoint, this.handles.centerLeft);
                                    if (distance <= hitRadius) {
                                        return TransformType.MT_RB;
                                    } else {
                                        distance = distance(hitPoint, this.handles.rotateHandle);
                                        if (distance <= hitRadiusRotate) {
                                            return TransformType.MT_ROTATE;
                                        } else {
                                            // Past the handles, a point inside bounds means
                                            // MT_MOVE; outside gives MT_NONE for a plain test and
                                            // MT_NO_OPRATION when hit is true.
                                            return this.bounds.contains((int)hitPoint.x, (int)hitPoint.y) ? TransformType.MT_MOVE : (!hit ? hitType : TransformType.MT_NO_OPRATION);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rotates the bounds midpoint about the current center by angle, then shifts points, bounds
     * and handles by the truncated difference and resets center to the bounds midpoint. The shift
     * happens only when both offsets are non-zero, and when center already equals the midpoint
     * nothing moves. The rotation field itself is not written.
     */
    protected final void setRotation(float angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, this.center.x, this.center.y);
        PointF newCenter = new PointF((float)(this.bounds.left + this.bounds.right) / 2.0F, (float)(this.bounds.top + this.bounds.bottom) / 2.0F);
        float[] pt = new float[]{newCenter.x, newCenter.y};
        matrix.mapPoints(pt);
        this.center.x = pt[0];
        this.center.y = pt[1];
        float offsetX = this.center.x - newCenter.x;
        float offsetY = this.center.y - newCenter.y;
        if (offsetX != 0.0F && offsetY != 0.0F) {
            this.offsetPoints((int)offsetX, (int)offsetY);
            this.translate((int)offsetX, (int)offsetY);
        }

        this.center.x = (float)(this.bounds.left + this.bounds.right) / 2.0F;
        this.center.y = (float)(this.bounds.top + this.bounds.bottom) / 2.0F;
    }

    /**
     * Updates strokePaint together with the stored width so drawing with that paint picks up the
     * change at once; setStrokeColor does the same for the color.
     */
    public void setStrokeWidth2(int width) {
        this.strokeWidth = width;
        this.strokePaint.setStrokeWidth((float)this.strokeWidth);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        this.strokePaint.setColor(this.strokeColor);
    }

    /**
     * Moves each point in place by x, y without touching bounds or handles; translate covers
     * those.
     */
    protected void offsetPoints(int x, int y) {
        Iterator<PointF> iterator = this.points.iterator();

        while(iterator.hasNext()) {
            PointF ptGraph = (PointF)iterator.next();
            ptGraph.x += (float)x;
            ptGraph.y += (float)y;
        }

    }

    /**
     * Rebuilds bounds as the integer box around the points, grown by offsetX on left and right and
     * offsetY on top and bottom, then resets center and lays out every handle; with no points
     * nothing changes. Example: points (10,20) and (50,80) with offsets 5 and 5 give bounds
     * (5,15)-(55,85), center (30,50) and the knob at (30,-15).
     */
    protected final void updateBounds(int offsetX, int offsetY) {
        int ptCount = this.points.size();
        if (ptCount > 0) {
            this.bounds.left = this.bounds.right = (int)this.points.get(0).x;
            this.bounds.top = this.bounds.bottom = (int)this.points.get(0).y;

            // The else-if is enough because a coordinate below the current minimum cannot also
            // exceed the current maximum.
            for(int i = 0; i < ptCount; ++i) {
                if (this.bounds.left > (int)this.points.get(i).x) {
                    this.bounds.left = (int)this.points.get(i).x;
                } else if (this.bounds.right < (int)this.points.get(i).x) {
                    this.bounds.right = (int)this.points.get(i).x;
                }

                if (this.bounds.top > (int)this.points.get(i).y) {
                    this.bounds.top = (int)this.points.get(i).y;
                } else if (this.bounds.bottom < (int)this.points.get(i).y) {
                    this.bounds.bottom = (int)this.points.get(i).y;
                }
            }

            this.bounds.left -= offsetX;
            this.bounds.right += offsetX;
            this.bounds.top -= offsetY;
            this.bounds.bottom += offsetY;
            this.center.x = (float)(this.bounds.left + this.bounds.right) / 2.0F;
            this.center.y = (float)(this.bounds.top + this.bounds.bottom) / 2.0F;
            this.handles.centerTop.x = (float)this.bounds.left;
            this.handles.centerTop.y = (float)this.bounds.top;
            this.handles.centerLeft.x = (float)this.bounds.right;
            this.handles.centerLeft.y = (float)this.bounds.bottom;
            this.handles.centerRight.x = (float)this.bounds.left;
            this.handles.centerRight.y = (float)this.bounds.bottom;
            this.handles.centerBottom.x = (float)this.bounds.right;
            this.handles.centerBottom.y = (float)this.bounds.top;
            this.handles.origin.x = this.center.x;
            this.handles.origin.y = (float)this.bounds.top;
            this.handles.bottomRight.x = (float)this.bounds.left;
            this.handles.bottomRight.y = this.center.y;
            this.handles.bottomLeft.x = (float)this.bounds.right;
            this.handles.bottomLeft.y = this.center.y;
            this.handles.topRight.x = this.center.x;
            this.handles.topRight.y = (float)this.bounds.bottom;
            this.handles.rotateHandle.x = this.center.x;
            this.handles.rotateHandle.y = (float)(this.bounds.top - 30);
        }

    }

    /**
     * Renders the shape's own stroke onto the given canvas; drawAll calls it once for each layer
     * it targets.
     */
    public abstract void draw(Canvas canvas);

    public abstract boolean isValid();

    public abstract Rect getBoundingRect();

    public abstract void onTouchEvent(MouseAction action, Point pt, Rect updateRegion, boolean touch);

    public final void setEditing(boolean editing) {
        this.editing = editing;
    }

    public final void setNote(String note) {
    }

    /**
     * While state differs from targetState, only a translucent fill covers bounds. Otherwise it
     * draws the dashed frame, a line from the top middle to the knob, eight 10 px square handles
     * and a 20 px knob. Whichever handle matches moveType is drawn in red, all at their unrotated
     * positions.
     */
    public void drawHandles(Canvas canvas) {
        if (this.state != this.targetState) {
            canvas.drawRect(this.bounds, selectionFillPaint);
        } else {
            canvas.drawRect(this.bounds, borderPaint);
            canvas.drawLine(this.handles.origin.x, this.handles.origin.y, this.handles.rotateHandle.x, this.handles.rotateHandle.y, borderPaint);
            if (TransformType.MT_BC == this.moveType) {
                canvas.drawRect(this.handles.topRight.x - 5.0F, this.handles.topRight.y - 5.0F, this.handles.topRight.x + 5.0F, this.handles.topRight.y + 5.0F, this.activeHandlePaint);
            } else {
                canvas.drawRect(this.handles.topRight.x - 5.0F, this.handles.topRight.y - 5.0F, this.handles.topRight.x + 5.0F, this.handles.topRight.y + 5.0F, handlePaint);
            }

            if (TransformType.MT_LB == this.moveType) {
                canvas.drawRect(this.handles.centerRight.x - 5.0F, this.handles.centerRight.y - 5.0F, this.handles.centerRight.x + 5.0F, this.handles.centerRight.y + 5.0F, this.activeHandlePaint);
            } else {
                canvas.drawRect(this.handles.centerRight.x - 5.0F, this.handles.centerRight.y - 5.0F, this.handles.centerRight.x + 5.0F, this.handles.centerRight.y + 5.0F, handlePaint);
            }

            if (TransformType.MT_LC == this.moveType) {
                canvas.drawRect(this.handles.bottomRight.x - 5.0F, this.handles.bottomRight.y - 5.0F, this.handles.bottomRight.x + 5.0F, this.handles.bottomRight.y + 5.0F, this.activeHandlePaint);
            } else {
                canvas.drawRect(this.handles.bottomRight.x - 5.0F, this.handles.bottomRight.y - 5.0F, this.handles.bottomRight.x + 5.0F, this.handles.bottomRight.y + 5.0F, handlePaint);
            }

            if (TransformType.MT_LT == this.moveType) {
                canvas.drawRect(this.handles.centerTop.x - 5.0F, this.handles.centerTop.y - 5.0F, this.handles.centerTop.x + 5.0F, this.handles.centerTop.y + 5.0F, this.activeHandlePaint);
            } else {
                canvas.drawRect(this.handles.centerTop.x - 5.0F, this.handles.centerTop.y - 5.0F, this.handles.centerTop.x + 5.0F, this.handles.centerTop.y + 5.0F, handlePaint);
            }

            if (TransformType.MT_RB == this.moveType) {
                canvas.drawRect(this.handles.centerLeft.x - 5.0F, this.handles.centerLeft.y - 5.0F, this.handles.centerLeft.x + 5.0F, this.handles.centerLeft.y + 5.0F, this.activeHandlePaint);
            } else {
                canvas.drawRect(this.handles.centerLeft.x - 5.0F, this.handles.centerLeft.y - 5.0F, this.handles.centerLeft.x + 5.0F, this.handles.centerLeft.y + 5.0F, handlePaint);
            }

            if (TransformType.MT_RC == this.moveType) {
                canvas.drawRect(this.handles.bottomLeft.x - 5.0F, this.handles.bottomLeft.y - 5.0F, this.handles.bottomLeft.x + 5.0F, this.handles.bottomLeft.y + 5.0F, this.activeHandlePaint);
            } else {
                canvas.drawRect(this.handles.bottomLeft.x - 5.0F, this.handles.bottomLeft.y - 5.0F, this.handles.bottomLeft.x + 5.0F, this.handles.bottomLeft.y + 5.0F, handlePaint);
            }

            if (TransformType.MT_RT == this.moveType) {
                canvas.drawRect(this.handles.centerBottom.x - 5.0F, this.handles.centerBottom.y - 5.0F, this.handles.centerBottom.x + 5.0F, this.handles.centerBottom.y + 5.0F, this.activeHandlePaint);
            } else {
                canvas.drawRect(this.handles.centerBottom.x - 5.0F, this.handles.centerBottom.y - 5.0F, this.handles.centerBottom.x + 5.0F, this.handles.centerBottom.y + 5.0F, handlePaint);
            }

            if (TransformType.MT_TC == this.moveType) {
                canvas.drawRect(this.handles.origin.x - 5.0F, this.handles.origin.y - 5.0F, this.handles.origin.x + 5.0F, this.handles.origin.y + 5.0F, this.activeHandlePaint);
            } else {
                canvas.drawRect(this.handles.origin.x - 5.0F, this.handles.origin.y - 5.0F, this.handles.origin.x + 5.0F, this.handles.origin.y + 5.0F, handlePaint);
            }

            RectF ro = new RectF(this.handles.rotateHandle.x - 10.0F, this.handles.rotateHandle.y - 10.0F, this.handles.rotateHandle.x + 10.0F, this.handles.rotateHandle.y + 10.0F);
            if (TransformType.MT_ROTATE == this.moveType) {
                canvas.drawOval(ro, activeRotatePaint);
            } else {
                canvas.drawOval(ro, rotateHandlePaint);
            }
        }

    }

    /**
     * Returns a square around the rotated box's center. Its half side lr is the larger of half the
     * padded diagonal and the height plus knob reach, so the box fits at any rotation; it is then
     * grown by the stroke width, at least 10. Example: a 100 by 50 box gives diagonal about 122.6
     * and lr max(61.3, 69) = 69, a 138 px square, padded to 158.
     */
    protected final Rect getDirtyRect() {
        Rect dirtyRect = new Rect(0, 0, 0, 0);
        float lw = (float)this.bounds.width() + 8.0F;
        float lh = (float)this.bounds.height() + 8.0F;
        float lb = (float)Math.sqrt((double)(lw * lw + lh * lh));
        float ld = Math.max(lb, lh + 30.0F + 4.0F);
        float lr = Math.max(ld / 2.0F, lh / 2.0F + 30.0F + 10.0F);
        float[] p = new float[]{(float)this.bounds.left, (float)this.bounds.top, (float)this.bounds.right, (float)this.bounds.top, (float)this.bounds.right, (float)this.bounds.bottom, (float)this.bounds.left, (float)this.bounds.bottom};
        Matrix rotateM = new Matrix();
        rotateM.setRotate(this.rotation, this.center.x, this.center.y);
        rotateM.mapPoints(p);
        Rect gRect = boundsOf(p);
        dirtyRect.set(gRect.centerX() - (int)lr, gRect.centerY() - (int)lr, gRect.centerX() + (int)lr, gRect.centerY() + (int)lr);
        int penSize = this.strokeWidth;
        if (penSize < 10) {
            penSize = 10;
        }

        dirtyRect.left -= penSize;
        dirtyRect.right += penSize;
        dirtyRect.top -= penSize;
        dirtyRect.bottom += penSize;
        return dirtyRect;
    }

    /**
     * Applies one drag step. MT_MOVE shifts points and geometry by the delta from lastTouch and
     * then stores ptTo. MT_ROTATE sets rotation to the angle of ptTo around center. Any handle
     * type resizes through dragHandle, which reads moveType rather than type. Multi-stretch,
     * no-operation and none do nothing here.
     */
    protected final void dragTo(Point ptTo, TransformType type) {
        int dx;
        int dy;
        if (TransformType.MT_MOVE == type) {
            dx = ptTo.x - this.lastTouch.x;
            dy = ptTo.y - this.lastTouch.y;
            this.offsetPoints(dx, dy);
            this.translate(dx, dy);
            this.lastTouch.x = ptTo.x;
            this.lastTouch.y = ptTo.y;
        } else if (TransformType.MT_ROTATE == type) {
            // angle of the touch point around the center, in degrees
            PointF ptCenter = this.center;
            double degrees = 0.0D;
            double offsetX = ptTo.x - ptCenter.x;
            double offsetY = ptTo.y - ptCenter.y;
            double add;
            // Same mapping as angleOf, with 0 straight above the center and growing clockwise. A
            // touch 10 right and 10 above falls to the last branch, giving 45 + 0 = 45, and a
            // touch exactly on the center gives 270.
            if (offsetX > 0.0D && offsetY > 0.0D) {
                add = 90.0D;
                degrees = Math.abs(Math.atan(offsetY / offsetX) * 57.295780490442965D);
            } else if (offsetX <= 0.0D && offsetY >= 0.0D) {
                add = 180.0D;
                if (offsetY > 0.0D) {
                    degrees = Math.abs(Math.atan(offsetX / offsetY) * 57.295780490442965D);
                } else if (offsetY == 0.0D) {
                    add = 270.0D;
                }
            } else if (offsetX < 0.0D && offsetY < 0.0D) {
                add = 270.0D;
                degrees = Math.abs(Math.atan(offsetY / offsetX) * 57.295780490442965D);
            } else {
                add = 0.0D;
                degrees = Math.abs(Math.atan(offsetX / offsetY) * 57.295780490442965D);
            }
            this.rotation = (float)(degrees + add);
        } else if (TransformType.MT_MULTI_STRETCH != type && TransformType.MT_NO_OPRATION != type && TransformType.MT_NONE != type) {
            this.dragHandle(ptTo);
        }

    }

    public final void setMaxSize(Point2 ptMax) {
        this.maxWidth = ptMax.x;
        this.maxHeight = ptMax.y;
    }

    /**
     * Stores the label and measures it with the shared text paint. The width is the text width
     * plus 20 and the height the font line height plus 10, matching the 10 px left inset and 5 px
     * top inset drawLabel uses; labelRect itself is not set here.
     */
    public final void setLabel(String label) {
        this.label = label;
        this.labelSize.x = (int)textPaint.measureText(this.label);
        Paint.FontMetrics tfm = textPaint.getFontMetrics();
        this.labelSize.y = (int)(-tfm.top + tfm.bottom + tfm.leading);
        this.labelSize.x += 20;
        this.labelSize.y += 10;
    }

    public final void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    /**
     * Maps pt in place from the shape's unrotated space to screen space, the reverse of hitTest's
     * first step, truncating the result to ints.
     */
    public final void rotateToView(Point pt) {
        float[] p = new float[]{pt.x, pt.y};
        Matrix rotateM = new Matrix();
        rotateM.setRotate(this.rotation, this.center.x, this.center.y);
        rotateM.mapPoints(p);
        pt.x = (int)p[0];
        pt.y = (int)p[1];
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public int getPointCount() {
        return this.points.size();
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * Draws the icon's top-left 30 by 30 pixels scaled into iconRect, and does nothing while no
     * icon is set.
     */
    public final void drawIcon(Canvas eraseCanvas) {
        if (this.icon != null) {
            eraseCanvas.drawBitmap(this.icon, new Rect(0, 0, 30, 30), this.iconRect, bitmapPaint);
        }

    }

    public final void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public Bitmap getPreviewBitmap() {
        return this.previewBitmap;
    }

    public final void setTargetState(int state) {
        this.targetState = state;
    }

    /**
     * Skipped while labelRect is empty; otherwise it fills the rect light gray, outlines it light
     * blue and draws the text 10 px in from the left.
     */
    public final void drawLabel(Canvas eraseCanvas) {
        if (!this.labelRect.isEmpty()) {
            Paint paintBrush = new Paint();
            paintBrush.setAntiAlias(true);
            paintBrush.setStyle(Paint.Style.FILL);
            paintBrush.setColor(Color.rgb(236, 236, 236));
            eraseCanvas.drawRect(this.labelRect, paintBrush);
            paintBrush = new Paint();
            paintBrush.setAntiAlias(true);
            paintBrush.setStyle(Paint.Style.STROKE);
            paintBrush.setStrokeWidth(1.0F);
            paintBrush.setColor(Color.rgb(136, 196, 255));
            Paint.FontMetrics tfm = textPaint.getFontMetrics();
            // ascent is negative, so the baseline sits |ascent| + 5 below the rect top, which
            // leaves a 5 px top margin.
            int w = this.labelRect.top - (int)tfm.ascent + 5;
            eraseCanvas.drawRect(this.labelRect, paintBrush);
            eraseCanvas.drawText(this.label, (float)(this.labelRect.left + 10), (float)w, textPaint);
        }

    }

    /**
     * Un-rotates the touch, moves the edges owned by the handle in moveType, anchors the stretch
     * at the opposite handle and applies it with applyScale. Example: MT_RB on bounds
     * (0,0)-(100,50) dragged to unrotated (150,75) gives ptTo (150,75), anchors at the top-left
     * corner and scales both axes by 1.5.
     */
    protected void dragHandle(Point ptCur) {
        float[] p0 = new float[]{ptCur.x, ptCur.y};
        Matrix rotateM = new Matrix();
        rotateM.setRotate(-this.rotation, this.center.x, this.center.y);
        rotateM.mapPoints(p0);
        Point ptCurNonRotated = new Point((int)p0[0], (int)p0[1]);
        Point ptFrom = new Point(this.bounds.left, this.bounds.top);
        Point ptTo = new Point(this.bounds.right, this.bounds.bottom);
        PointF ptBase = new PointF(0.0F, 0.0F);
        boolean bRightMode = true;
        boolean bBottomMode = true;

        if (TransformType.MT_LT == this.moveType)        //左上
        {
            ptFrom.x = ptCurNonRotated.x;
            ptFrom.y = ptCurNonRotated.y;
            // The anchor comes from the handle fields, which hold the opposite corner or edge
            // middle; here centerLeft is the bottom-right corner.
            ptBase.x = this.handles.centerLeft.x;
            ptBase.y = this.handles.centerLeft.y;
            bRightMode = true;
            bBottomMode = true;
        }
        else if (TransformType.MT_LB == this.moveType)   //左下
        {
            ptFrom.x = ptCurNonRotated.x;
            ptFrom.y = this.bounds.top;
            ptTo.x = this.bounds.right;
            ptTo.y = ptCurNonRotated.y;
            ptBase.x = this.handles.centerBottom.x;
            ptBase.y = this.handles.centerBottom.y;
            bRightMode = true;
            bBottomMode = false;
        }
        else if (TransformType.MT_RT == this.moveType)       //右上
        {
            ptFrom.x = this.bounds.left;
            ptFrom.y = ptCurNonRotated.y;
            ptTo.x = ptCurNonRotated.x;
            ptTo.y = this.bounds.bottom;
            ptBase.x = this.handles.centerRight.x;
            ptBase.y = this.handles.centerRight.y;
            bRightMode = false;
            bBottomMode = true;
        }
        else if (TransformType.MT_RB == this.moveType)   //右下
        {
            ptTo.x = ptCurNonRotated.x;
            ptTo.y = ptCurNonRotated.y;
            ptBase.x = this.handles.centerTop.x;
            ptBase.y = this.handles.centerTop.y;
            bRightMode = false;
            bBottomMode = false;
        }
        else if(TransformType.MT_TC == this.moveType)     //顶部中间
        {
            ptFrom.x = this.bounds.left;
            ptFrom.y = ptCurNonRotated.y;
            ptBase.x = this.handles.topRight.x;
            ptBase.y = this.handles.topRight.y;
            bRightMode = false;
            bBottomMode = true;
        }
        else if (TransformType.MT_LC == this.moveType)   //左边中间
        {
            ptFrom.x = ptCurNonRotated.x;
            ptFrom.y = this.bounds.top;
            ptBase.x = this.handles.bottomLeft.x;
            ptBase.y = this.handles.bottomLeft.y;
            bRightMode = true;
            bBottomMode = true;
        }
        else if (TransformType.MT_BC == this.moveType)   //底部中间
        {
            // Only the bottom edge moves, anchored at the top middle, so points scale downward
            // away from a fixed top.
            ptTo.x = this.bounds.right;
            ptTo.y = ptCurNonRotated.y;
            ptBase.x = this.handles.origin.x;
            ptBase.y = this.handles.origin.y;
            bRightMode = true;
            bBottomMode = false;
        }
        else if (TransformType.MT_RC == this.moveType)  //右边中间
        {
            ptTo.x = ptCurNonRotated.x;
            ptTo.y = this.bounds.bottom;
            ptBase.x = this.handles.bottomRight.x;
            ptBase.y = this.handles.bottomRight.y;
            bRightMode = false;
            bBottomMode = false;
        }

        // Minimum 15 px span: bRightMode keeps the right edge and pulls the left edge back,
        // otherwise the right edge is set 15 px past the left; bBottomMode does the same
        // vertically.
        if ((ptTo.x - ptFrom.x) <= 15)
        {
            if (bRightMode)
            {
                ptFrom.x = ptTo.x - 15;
            }
            else
            {
                ptTo.x = ptFrom.x + 15;
            }
        }

        if ((ptTo.y - ptFrom.y) <= 15)
        {
            if (bBottomMode)
            {
                ptFrom.y = ptTo.y - 15;
            }
            else
            {
                ptTo.y = ptFrom.y + 15;
            }
        }

        this.applyScale(ptFrom, ptTo, ptBase);
    }

    /**
     * Returns the screen position of the handle named by moveType, rotated about center, with the
     * same handle mapping as hitTest. MT_MOVE, MT_NONE and other non-handle types yield null.
     */
    public Point getHandlePoint() {
        Point point = null;
        switch (moveType) {
        case MT_LT:
            point = new Point((int)handles.centerTop.x, (int)handles.centerTop.y);
            break;
        case MT_TC:
            point = new Point((int)handles.origin.x, (int)handles.origin.y);
            break;
        case MT_RT:
            point = new Point((int)handles.centerBottom.x, (int)handles.centerBottom.y);
            break;
        case MT_LC:
            point = new Point((int)handles.bottomRight.x, (int)handles.bottomRight.y);
            break;
        case MT_RC:
            point = new Point((int)handles.bottomLeft.x, (int)handles.bottomLeft.y);
            break;
        case MT_LB:
            point = new Point((int)handles.centerRight.x, (int)handles.centerRight.y);
            break;
        case MT_BC:
            point = new Point((int)handles.topRight.x, (int)handles.topRight.y);
            break;
        case MT_RB:
            point = new Point((int)handles.centerLeft.x, (int)handles.centerLeft.y);
            break;
        case MT_ROTATE:
            point = new Point((int)handles.rotateHandle.x, (int)handles.rotateHandle.y);
        }
        if (point != null) {
            float[] p0 = new float[]{point.x, point.y};
            Matrix rotateM = new Matrix();
            rotateM.setRotate(this.rotation, this.center.x, this.center.y);
            rotateM.mapPoints(p0);
            point.x = (int)p0[0];
            point.y = (int)p0[1];
        }
        return  point;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public final TransformType getMoveType() {
        return moveType;
    }

    public final boolean isEditing() {
        return this.editing;
    }

    /**
     * Rotates the four corners (centerTop, centerBottom, centerRight and centerLeft hold them) and
     * returns the smallest x with the largest y. That is the bottom-left of the rotated shape's
     * axis-aligned box, which need not be an actual corner.
     */
    public Point getRotatedBottomLeft() {
        Matrix rotateM = new Matrix();
        rotateM.setRotate(this.rotation, this.center.x, this.center.y);
        float[] pTop = new float[]{this.handles.centerTop.x, this.handles.centerTop.y};
        rotateM.mapPoints(pTop);
        PointF ptTop = new PointF(pTop[0], pTop[1]);
        float[] pBottom = new float[]{this.handles.centerBottom.x, this.handles.centerBottom.y};
        rotateM.mapPoints(pBottom);
        PointF ptBottom = new PointF(pBottom[0], pBottom[1]);
        float[] pRight = new float[]{this.handles.centerRight.x, this.handles.centerRight.y};
        rotateM.mapPoints(pRight);
        PointF ptRight = new PointF(pRight[0], pRight[1]);
        float[] pLeft = new float[]{this.handles.centerLeft.x, this.handles.centerLeft.y};
        rotateM.mapPoints(pLeft);
        PointF ptLeft = new PointF(pLeft[0], pLeft[1]);
        float rx = Math.min(ptTop.x <= ptBottom.x ? ptTop.x : ptBottom.x, ptRight.x <= ptLeft.x ? ptRight.x : ptLeft.x);
        float ry = Math.max(ptTop.y >= ptBottom.y ? ptTop.y : ptBottom.y, ptRight.y >= ptLeft.y ? ptRight.y : ptLeft.y);
        return new Point((int)rx, (int)ry);
    }

    public final Point getOriginTopLeft() {
        return new Point((int)this.originTopLeft.x, (int)this.originTopLeft.y);
    }

    public final Point getOriginBottomRight() {
        return new Point((int)this.originBottomRight.x, (int)this.originBottomRight.y);
    }

    public final Point getTopLeft() {
        return new Point(this.bounds.left, this.bounds.top);
    }

    public final Point getBottomRight() {
        return new Point(this.bounds.right, this.bounds.bottom);
    }

    public final void resetPending(boolean arg) {
        this.pending = false;
    }

    /**
     * Must run between pinches so the next onMultiStretch call records a fresh origin and start
     * distance instead of scaling against the old spacing.
     */
    public final void resetScaleStarted() {
        this.scaleStarted = false;
    }

    public final boolean isScaleStarted() {
        return this.scaleStarted;
    }

    //多点缩放
    public void onMultiStretch(MouseAction action, Point pt1, Point pt2, Rect updateRegion) {
        // The region first covers the old bounding rect, and after a scaling step it is unioned
        // with the new one, so a redraw clears both.
        updateRegion.set(this.getBoundingRect());
        //如果当前没操作则赋值多点缩放
        if(TransformType.MT_NO_OPRATION == this.moveType || TransformType.MT_MOVE == this.moveType)
        {
            // A pinch can take over only from an idle or move state; a handle drag or rotation in
            // progress keeps its type, and the pinch is then ignored.
            this.moveType = TransformType.MT_MULTI_STRETCH;
        }
        if(TransformType.MT_MULTI_STRETCH == this.moveType)
        {
            switch (action)
            {
                case MS_LBTNMOUSE:
                    if(!this.scaleStarted)
                    {
                        this.scaleStarted = true;
                        this.originTopLeft.x = this.bounds.left;
                        this.originTopLeft.y = this.bounds.top;
                        this.originBottomRight.x = this.bounds.right;
                        this.originBottomRight.y = this.bounds.bottom;
                        this.initialDistance = distance(pt1, pt2);
                    }
                    else{
                        //计算比例
                        int curDis = (int) distance(pt1, pt2);
                        // curDis is truncated first; e.g. 200 px then 220 px gives ratio 1.1, so a
                        // 100 by 60 box becomes 110 by 66, and the next event is measured against
                        // 220.
                        float ratio = curDis / this.initialDistance;
                        int newWidth = (int) (this.bounds.width() * ratio + 0.5f);
                        int newHeight = (int) (this.bounds.height() * ratio + 0.5f);
                        // Steps that would make either side 15 px or less, or reach twice maxWidth
                        // or maxHeight, are dropped. updateRegion then holds only the old rect,
                        // and initialDistance stays as it was.
                        if(newWidth <= 15 || newHeight <= 15 || newWidth >= this.maxWidth * 2 || newHeight >= this.maxHeight * 2) return;

                        //缩放
                        int cx = this.bounds.centerX();
                        int cy= this.bounds.centerY();
                        Point ptBase = new Point(cx, cy);
                        int stretchWidth = (int) (this.bounds.width() * ratio + 0.5f);
                        int stretchHeight = (int) (this.bounds.height() * ratio + 0.5f);
                        Point ptFrom = new Point(ptBase.x - stretchWidth / 2, ptBase.y - stretchHeight / 2);
                        Point ptTo = new Point(ptBase.x + stretchWidth / 2, ptBase.y + stretchHeight / 2);
                        this.applyScale(ptFrom, ptTo, new PointF(ptBase.x, ptBase.y));
                        this.initialDistance = curDis;
                    }
                    break;
                default:
                    break;
            }
            updateRegion.union(this.getBoundingRect());
        }
    }

    static {
        // Creates the shared paints once when the class loads; constructors then set their styles.
        bitmapPaint = new Paint();
        selectionFillPaint = new Paint();
        borderPaint = new Paint();
        dashPaint = new Paint();
        handlePaint = new Paint();
        rotateHandlePaint = new Paint();
        activeHandlePaint = new Paint();
        redDashPaint = new Paint();
        activeRotatePaint = new Paint();
        textPaint = new Paint();
    }
}
