/*
 * Draws a cubic Bézier curve that is built over successive drags and can then be moved or rotated
 * as a whole. Points 0 to 3 are the start, first control, second control and end. mode counts
 * placement steps and reaches 4 after the third release. At that point the shape locks, and later
 * touches go to the base class's hitTest and dragTo. draw, getBoundingRect, isValid and
 * getPointCount all branch on mode and locked, so these fields must stay in step.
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

import belrenor.classroom.teacher.R;
import belrenor.ux.whiteboard.MouseAction;

public class BezierShape extends GraphShape {
    /**
     * Reused on every draw: the curve is rebuilt from the points and then reset, so no segments
     * pile up between frames.
     */
    private Path path = null;
    public BezierShape(Context context, int width, int height) {
        super(context, width, height);
        // Four slots, in order: start, first control, second control, end; they are all
        // overwritten on the first press.
        this.points.add(new PointF(0.0f, 0.0f));
        this.points.add(new PointF(0.0f, 0.0f));
        this.points.add(new PointF(0.0f, 0.0f));
        this.points.add(new PointF(0.0f, 0.0f));

        this.path = new Path();
        this.icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cross);
    }

    // Mode 1 places the end point, modes 2 and 3 place the two control points.
    private void handleDrawEvent(MouseAction action, PointF touch) {
        this.pending = false;
        // A press only matters in mode 0, where it collapses all four points onto the touch;
        // presses in later modes change nothing.
        if (MouseAction.MS_LBTNDOWN == action) {
            if (this.mode == 0) {
                this.points.set(0, touch);
                this.points.set(1, touch);
                this.points.set(2, touch);
                this.points.set(3, touch);
                this.mode = 1;
            }
            return;
        }
        if (this.mode < 0)
            return;
        // In mode 1, points 2 and 3 both track the finger, so the curve stays straight until the
        // control points are placed.
        if (this.mode == 1) {
            this.points.set(2, touch);
            this.points.set(3, touch);
        } else if (this.mode == 2)
            this.points.set(1, touch);
        else if (this.mode == 3)
            this.points.set(2, touch);
        this.pending = true;
        if (MouseAction.MS_LBTNUP == action) {
            // If the release leaves the end within 1 pixel of the start, mode does not advance and
            // the shape is marked editing and selected. Example: start (10,10) and end (10,11)
            // stop placement in mode 1.
            if (distance(this.points.get(0), this.points.get(3)) <= 1.0f) {
                this.editing = true;
                this.selected = true;
            } else
                this.mode++;

            // The third release takes mode from 3 to 4, which fixes the bounds with a 10-pixel
            // margin and locks the shape.
            if (this.mode == 4) {
                updateBounds(10, 10);
                this.locked = true;
            }

            this.pending = false;
        }
    }

    /**
     * Returns the min/max box over all four points, control points included, padded by 10 on each
     * side; with no points it returns an empty rect at the origin. A cubic Bézier stays inside the
     * hull of its control points, so the box covers the curve.
     */
    private Rect getPointsBounds() {
        int add = 10;
        Rect rc = new Rect();
        int n = this.points.size();
        if (n > 0) {
            rc.left = (int)this.points.get(0).x;
            rc.right = rc.left;
            rc.top = (int)this.points.get(0).y;
            rc.bottom = rc.top;
            for (int i = 0; i < n; i++) {
                // The else-if is enough: both edges start at point 0, so a coordinate cannot be
                // both left of left and right of right.
                if (rc.left > (int)this.points.get(i).x)
                    rc.left = (int)this.points.get(i).x;
                else if (rc.right < (int)this.points.get(i).x)
                    rc.right = (int)this.points.get(i).x;

                if (rc.top > (int)this.points.get(i).y)
                    rc.top = (int)this.points.get(i).y;
                else if (rc.bottom < (int)this.points.get(i).y)
                    rc.bottom = (int)this.points.get(i).y;
            }

            // Example: points (10,20), (50,5), (30,40), (70,30) give 10..70 by 5..40, padded to
            // left 0, top -5, right 80, bottom 50.
            rc.left -= add;
            rc.right += add;
            rc.top -= add;
            rc.bottom += add;
        }
        return rc;
    }

    @Override
    public void draw(Canvas c) {
        // Nothing is drawn before the first press, while mode is still 0.
        if (this.mode > 0) {
            // Rotation about center is applied only once locked; setMatrix(null) at the end
            // restores the canvas for other shapes.
            if (this.locked) {
                Matrix oldMatrix = new Matrix();
                oldMatrix.setRotate(this.rotation, this.center.x, this.center.y);
                c.setMatrix(oldMatrix);
            }
            this.path.moveTo(this.points.get(0).x, this.points.get(0).y);
            path.cubicTo(this.points.get(1).x, this.points.get(1).y, 
            			 this.points.get(2).x, this.points.get(2).y, 
            			 this.points.get(3).x, this.points.get(3).y);
            // When not editing, the curve is drawn, plus handles if it is locked and not selected.
            // When editing, the curve is drawn only if locked, so an unlocked curve in editing
            // state is hidden.
            if (!this.editing) {
                c.drawPath(this.path, this.strokePaint);
                if (this.locked && !this.selected)
                    drawHandles(c);
            } else if (this.locked)
                c.drawPath(this.path, this.strokePaint);
            // Clears the path so the next frame starts with an empty path.
            this.path.reset();
            c.setMatrix(null);
        }
    }

    @Override
    public final void onTouchEvent(MouseAction action, Point point, Rect rc, boolean valid) {
        this.pending = false;
        // rc starts as the old bounds and is later joined with the new bounds, so the caller gets
        // the whole area to repaint.
        rc.set(getBoundingRect());
        // An unlocked shape follows the same placement steps as handleDrawEvent.
        if (!this.locked) {
            PointF touch = new PointF((float)point.x, (float)point.y);
            this.pending = false;
            if (MouseAction.MS_LBTNDOWN == action) {
                if (this.mode == 0) {
                    this.points.set(0, touch);
                    this.points.set(1, touch);
                    this.points.set(2, touch);
                    this.points.set(3, touch);
                    this.mode = 1;
                }
            } else if (this.mode >= 0) {
                if (this.mode == 1) {
                    this.points.set(2, touch);
                    this.points.set(3, touch);
                } else if (this.mode == 2)
                    this.points.set(1, touch);
                else if (this.mode == 3)
                    this.points.set(2, touch);
                this.pending = true;
                if (MouseAction.MS_LBTNUP == action) {
                    if (distance(this.points.get(0), this.points.get(3)) <= 1.0f) {
                        this.editing = true;
                        this.selected = true;
                    } else
                        this.mode++;

                    if (this.mode == 4) {
                        updateBounds(10, 10);
                        this.locked = true;
                    }

                    this.pending = false;
                }
            }
        } else {
            // A locked shape is transformed rather than reshaped: the press picks the transform
            // kind, and moves and the release pass it to dragTo.
            switch (action) {
                case MS_LBTNDOWN: {
                    TransformType tt = hitTest(point, valid);
                    // A press that hits no handle marks the shape editing and selected, and
                    // MT_NONE is stored as the current transform.
                    if (TransformType.MT_NONE == tt) {
                        this.editing = true;
                        this.selected = true;
                    } else {
                        TransformType old = this.moveType;
                        if (TransformType.MT_MOVE == tt || TransformType.MT_ROTATE == tt) {
                            // setRotation is called with the unchanged rotation only when the
                            // previous transform was neither a move nor none.
                            if (TransformType.MT_MOVE != old && TransformType.MT_NONE != old)
                                setRotation(this.rotation);
                            if (TransformType.MT_MOVE == tt) {
                                // The press position is stored so that later move drags can
                                // measure their offset from it.
                                this.lastTouch.x = (int)point.x;
                                this.lastTouch.y = (int)point.y;
                            }
                        }
                    }
                    this.moveType = tt;
                    break;
                }
                case MS_LBTNMOUSE:
                    dragTo(new Point(point.x, point.y), this.moveType);
                    // pending is set for every drag kind except a plain move.
                    if (TransformType.MT_MOVE != this.moveType)
                        this.pending = true;
                    break;
                case MS_LBTNUP:
                    // The release applies the final drag, then falls through to the default break.
                    dragTo(new Point(point.x, point.y), this.moveType);
                default:
                	break;
            }
        }
        rc.union(getBoundingRect());
    }

    @Override
    public final boolean isValid() {
        // Returns false until the first press. Otherwise it forces the shape into the locked,
        // editing and selected state and fixes its bounds, so calling it in the middle of
        // placement ends placement.
        if (this.mode <= 0) {
            return false;
        } else {
            this.editing = true;
            this.selected = true;
            this.locked = true;
            updateBounds(10, 10);
        }
        return true;
    }

    @Override
    public final Rect getBoundingRect() {
        Rect rc;
        if (!this.locked) {
            rc = getPointsBounds();
            // Adds another 10 to the padding from getPointsBounds, so the rect reaches 20 beyond
            // the outermost point.
            rc.left -= 10;
            rc.right += 10;
            rc.top -= 10;
            rc.bottom += 10;

            // The label and icon follow the point being placed: the end in mode 1, the first
            // control in mode 2, the second control in mode 3, and otherwise the start.
            PointF origin = new PointF(this.points.get(0).x, this.points.get(0).y);
            if (1 == this.mode) {
                origin.x = this.points.get(3).x;
                origin.y = this.points.get(3).y;
            } else if (2 == this.mode) {
                origin.x = this.points.get(1).x;
                origin.y = this.points.get(1).y;
            } else if (3 == this.mode) {
                origin.x = this.points.get(2).x;
                origin.y = this.points.get(2).y;
            }
            if (this.showLabel)
                this.labelRect.set((int)origin.x, (int)origin.y,
                        (int)origin.x + this.labelSize.x, (int)origin.y + this.labelSize.y);
            else 
            	this.labelRect.setEmpty();

            // The icon box is 30 by 30, centered on that point.
            if (this.showIcon)
                this.iconRect.set((int)origin.x - 15,
                            (int)origin.y - 15, (int)origin.x + 15, (int)origin.y + 15);
            else
            	this.iconRect.setEmpty();

            rc.union(this.labelRect);
            rc.union(this.iconRect);
        } else {
            // Once locked, the label sits at the top-left of bounds instead of following a point.
            rc = getDirtyRect();
            if (this.showLabel)
                this.labelRect.set(this.bounds.left,
                                this.bounds.top,
                                this.bounds.left + this.labelSize.x,
                                this.bounds.top + this.labelSize.y);
            else
            	this.labelRect.setEmpty();
            rc.union(this.labelRect);
        }
        return rc;
    }

    @Override
    public final int getPointCount() {
        // Reports mode rather than the list size, which is always 4: 0 before a press, 1 to 3
        // during placement, 4 when locked.
        return this.mode;
    }
}
