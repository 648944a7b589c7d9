/*
 * Builds a closed polygon from a touch drag, then lets the finished shape be moved or rotated as a
 * whole. While the shape is unlocked, the last two entries of points act as an anchor and a live
 * cursor. A press sets both, and each move updates the cursor, copies the list into smoothedPoints
 * and passes the copy to the subclass's buildCurve. A release either locks the shape or, for a
 * drag of 4 pixels or less, marks it as editing. Once locked, touches go to hitTest and dragTo.
 * mode holds the phase (1 pressed, 2 dragging, then the point count once locked), and draw,
 * getBoundingRect and getPointCount all read it.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

import belrenor.classroom.teacher.R;
import belrenor.ux.whiteboard.MouseAction;

public abstract class PolyShape extends GraphShape {
    /**
     * Number of leading points that draw joins into the outline; it is not changed here, and it
     * must not exceed the size of the list draw reads.
     */
    protected int pointCount = 0;
    /**
     * Reused by every draw call and reset at its end, so each frame rebuilds the outline from
     * scratch.
     */
    protected Path path = null;
    /**
     * Preview copy of points, fed to buildCurve while dragging; every access is synchronized on
     * the list so draw can clone it while touch events rewrite it.
     */
    protected ArrayList<PointF> smoothedPoints = new ArrayList();

    public PolyShape(Context context, int width, int height) {
        super(context, width, height);
        this.path = new Path();
        this.icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cross);
    }

    /**
     * Handles an unlocked touch the same way as the unlocked branch of onTouchEvent, but does not
     * update a damaged region or check locked.
     */
    private void onDrawEvent(MouseAction msg, Point pos) {
        this.pending = false;
        PointF p;
        int size = this.points.size();
        if (size > 0) {
            if (MouseAction.MS_LBTNDOWN == msg) {
                // A press puts both the anchor (size-2) and the cursor (size-1) on the touch
                // point, so a non-empty list must hold at least two entries.
                this.points.set(size - 2, new PointF(pos));
                this.points.set(size - 1, new PointF(pos));
                this.mode = 1;
            } else if (this.mode > 0) {
                this.points.set(size - 1, new PointF(pos));
                this.mode = 2;
                synchronized (this.smoothedPoints) {
                    this.smoothedPoints.clear();
                    Iterator it = this.points.iterator();
                    while (it.hasNext()) {
                        p = (PointF) it.next();
                        this.smoothedPoints.add(new PointF(p.x, p.y));
                    }
                }
                buildCurve(this.smoothedPoints);
                this.pending = true;
                if (MouseAction.MS_LBTNUP == msg) {
                    if (distance(this.points.get(size - 2), this.points.get(size - 1)) <= 4.0f) {
                        this.editing = true;
                        this.selected = true;
                    } else {
                        this.mode = size - 2;
                        this.locked = true;
                        buildCurve(this.points);
                        this.points.remove(size - 1);
                        this.points.remove(size - 2);
                        updateBounds(10, 10);
                    }
                    this.pending = false;
                }
            }
        }
    }

    @Override
    public final void onTouchEvent(MouseAction msg, Point pos, Rect damaged, boolean snapAngle) {
        this.pending = false;
        // damaged starts as the bounds before the event and is united with the bounds after it at
        // the end, so the caller repaints both the old and the new area.
        damaged.set(getBoundingRect());
        PointF p;
        if (!this.locked) {
            this.pending = false;
            int size = this.points.size();
            if (size > 0) {
                if (MouseAction.MS_LBTNDOWN == msg) {
                    // Both drag entries move to the press point, so the list must already hold at
                    // least two entries.
                    this.points.set(size - 2, new PointF(pos));
                    this.points.set(size - 1, new PointF(pos));
                    this.mode = 1;
                } else if (this.mode > 0) {
                    this.points.set(size - 1, new PointF(pos));
                    this.mode = 2;
                    // The copy is rebuilt under the lock so draw never clones a half-filled list;
                    // buildCurve then works on the copy and leaves points as they are until
                    // release.
                    synchronized (this.smoothedPoints) {
                        this.smoothedPoints.clear();
                        Iterator it = this.points.iterator();
                        while (it.hasNext()) {
                            p = (PointF) it.next();
                            this.smoothedPoints.add(new PointF(p.x, p.y));
                        }
                    }
                    buildCurve(this.smoothedPoints);
                    this.pending = true;
                    if (MouseAction.MS_LBTNUP == msg) {
                        // A release within 4 pixels of the press counts as a tap: the shape is
                        // marked editing and selected but stays unlocked.
                        if (distance(this.points.get(size - 2), this.points.get(size - 1)) <= 4.0f) {
                            this.editing = true;
                            this.selected = true;
                        } else {
                            // Otherwise mode becomes the list size minus the two drag entries,
                            // e.g. size 6 gives 4, and locking sends later touches to the
                            // transform branch.
                            this.mode = size - 2;
                            this.locked = true;
                            buildCurve(this.points);
                            // The cursor is removed before the anchor; removing size-2 first would
                            // shift the cursor down and put the second call out of range.
                            this.points.remove(size - 1);
                            this.points.remove(size - 2);
                            updateBounds(10, 10);
                        }
                        this.pending = false;
                    }
                }
            }
        } else {
            switch (msg) {
                case MS_LBTNDOWN:
                    TransformType oldType = this.moveType;
                    // hitTest picks what the press grabs; MT_NONE means the press missed, which
                    // switches the shape into editing.
                    this.moveType = hitTest(pos, snapAngle);
                    if (TransformType.MT_NONE == this.moveType) {
                        this.editing = true;
                        this.selected = true;
                        break;
                    } else {
                        if (TransformType.MT_MOVE == this.moveType || TransformType.MT_ROTATE == this.moveType) {
                            // When a move or rotate follows a different kind of transform, the
                            // current rotation is applied again before the new drag starts.
                            if (!(TransformType.MT_MOVE == oldType || TransformType.MT_NONE == oldType)) {
                                setRotation(this.rotation);
                            }
                            if (TransformType.MT_MOVE == this.moveType) {
                                // Stores the origin that dragTo works from during a move.
                                this.lastTouch.x = pos.x;
                                this.lastTouch.y = pos.y;
                                break;
                            }
                        }
                    }
                    break;
                case MS_LBTNUP:
                    dragTo(new Point(pos.x, pos.y), this.moveType);
                    break;
                case MS_LBTNMOUSE:
                    dragTo(new Point(pos.x, pos.y), this.moveType);
                    if (TransformType.MT_MOVE != this.moveType) {
                        this.pending = true;
                        break;
                    }
                    break;
            }
        }
        damaged.union(getBoundingRect());
    }

    @Override
    public final boolean isValid() {
        // A mode of 0 or below means no press reached this shape; a valid shape is switched to
        // editing and selected as a side effect.
        if (this.mode <= 0) {
            return false;
        }
        this.editing = true;
        this.selected = true;
        return true;
    }

    @Override
    public void draw(Canvas c) {
        // Nothing is drawn until a drag is under way (mode 2) or the shape is locked with more
        // than one point.
        if (this.mode > 1) {
            ArrayList<PointF> renderPoints;
            if (this.locked) {
                renderPoints = this.points;
            } else {
                synchronized (this.smoothedPoints) {
                    // Unlocked frames draw from a clone taken under the lock, because touch events
                    // rebuild smoothedPoints while drawing may be in progress.
                    renderPoints = (ArrayList) this.smoothedPoints.clone();
                }
            }
            for (int i = 0; i < this.pointCount; i++) {
                PointF p = (PointF) renderPoints.get(i);
                if (i == 0) {
                    this.path.moveTo(p.x, p.y);
                } else {
                    this.path.lineTo(p.x, p.y);
                }
            }
            // Joining back to the first point closes the outline.
            PointF p = (PointF) renderPoints.get(0);
            this.path.lineTo(p.x, p.y);
            if (this.locked) {
                Matrix rotateMatix = new Matrix();
                // A locked shape is drawn rotated about its center; the canvas matrix is cleared
                // again after drawing.
                rotateMatix.setRotate(this.rotation, this.center.x, this.center.y);
                c.setMatrix(rotateMatix);
            }
            // Outside editing the path is stroked, with handles added only for a locked,
            // unselected shape; while editing, only a locked shape is stroked.
            if (!this.editing) {
                c.drawPath(this.path, this.strokePaint);
                if (this.locked && !this.selected) {
                    drawHandles(c);
                }
            } else if (this.locked) {
                c.drawPath(this.path, this.strokePaint);
            }
            this.path.reset();
            c.setMatrix(null);
        }
    }

    protected abstract void buildCurve(ArrayList<PointF> arrayList);

    @Override
    public final int getPointCount() {
        // Returns the phase (1 or 2) while drawing, and the polygon's point count once the shape
        // is locked.
        return this.mode;
    }

    @Override
    public final Rect getBoundingRect() {
        int l;
        int t;
        Rect rect;
        int size;
        if (!this.locked) {
            // Stays empty in any mode other than 1 or 2 while unlocked.
            rect = new Rect(0, 0, 0, 0);
            size = this.points.size();
            // While dragging, the box spans anchor and cursor, padded by the larger of 10 and
            // three stroke widths, e.g. a stroke of 5 pads 15 on each side; the label and a 30
            // pixel icon box sit at the cursor.
            if (2 == this.mode) {
                rect.set((int) this.points.get(size - 1).x, (int) this.points.get(size - 1).y, (int) this.points.get(size - 2).x, (int) this.points.get(size - 2).y);
                rect.sort();
                l = Math.max(10, this.strokeWidth * 3);
                rect.left -= l;
                rect.right += l;
                rect.top -= l;
                rect.bottom += l;
                if (this.showLabel) {
                    this.labelRect.set((int) this.points.get(size - 1).x, (int) this.points.get(size - 1).y, ((int) this.points.get(size - 1).x) + this.labelSize.x, ((int) this.points.get(size - 1).y) + this.labelSize.y);
                } else {
                    this.labelRect.setEmpty();
                }
                if (this.showIcon) {
                    this.iconRect.set(((int) this.points.get(size - 1).x) - 15, ((int) this.points.get(size - 1).y) - 15, ((int) this.points.get(size - 1).x) + 15, ((int) this.points.get(size - 1).y) + 15);
                } else {
                    this.iconRect.setEmpty();
                }
                rect.union(this.iconRect);
                rect.union(this.labelRect);
            } else if (1 == this.mode) {
                // Just after a press, a small box around the anchor is enough, running from one
                // stroke width before it to two stroke widths after it.
                l = ((int) this.points.get(size - 2).x) - this.strokeWidth;
                t = ((int) this.points.get(size - 2).y) - this.strokeWidth;
                int r = ((int) this.points.get(size - 2).x) + (this.strokeWidth * 2);
                rect.set(l, t, r, ((int) this.points.get(size - 2).y) + (this.strokeWidth * 2));
            }
        } else {
            // A locked shape uses getDirtyRect, with the label placed at the top left of bounds.
            rect = getDirtyRect();
            if (this.showLabel) {
                this.labelRect.set(this.bounds.left, this.bounds.top, this.bounds.left + this.labelSize.x, this.bounds.top + this.labelSize.y);
            } else {
                this.labelRect.setEmpty();
            }
            rect.union(this.labelRect);
        }
        return rect;
    }
}
