/*
 * Records a spray stroke as a list of touch points and paints each point as a single pixel into a
 * full-size bitmap that is kept between frames. Touch events append points until release, which
 * marks the shape editing and selected and fixes its bounds; after that, touches are ignored. draw
 * plots only the points added since its previous call and then draws the whole bitmap, so the
 * stroke builds up without being replotted each frame.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.classroom.teacher.R;
import belrenor.ux.whiteboard.MouseAction;

public final class SprayShape extends GraphShape {
    /**
     * Created in draw on first use at maxWidth by maxHeight, and holds every pixel plotted so far.
     */
    private Bitmap bitmap = null;
    /**
     * Index where the next draw resumes plotting; it is set to one less than the list size, e.g.
     * 10 points give 9, so the last point is plotted again next time.
     */
    private int drawnCount = 0;

    public SprayShape(Context context, int width, int height) {
        super(context, width, height);
        this.maxWidth = width;
        this.maxHeight = height;
        this.icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ispray);
    }

    /**
     * Records points the same way as onTouchEvent, but without checking editing.
     */
    private void onSprayEvent(MouseAction msg, PointF pos, Rect damaged) {
        damaged.set(getBoundingRect());
        switch (msg) {
            case MS_LBTNDOWN:
                this.points.add(pos);
                break;
            case MS_LBTNUP:
                this.points.add(pos);
                this.editing = true;
                this.selected = true;
                updateBounds(0, 0);
                break;
            case MS_LBTNMOUSE:
                this.points.add(pos);
                break;
        }
        damaged.union(getBoundingRect());
    }

    @Override
    public final boolean isValid() {
        if (getPointCount() <= 0) {
            return false;
        }
        this.editing = true;
        this.selected = true;
        return true;
    }

    @Override
    public final void draw(Canvas c) {
        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap(this.maxWidth, this.maxHeight, Bitmap.Config.ARGB_8888);
        }
        int size = this.points.size();
        for (int i = this.drawnCount; i < size; i++) {
            try {
                // setPixel throws IllegalArgumentException for a coordinate outside the bitmap;
                // such a point is overwritten with the previous one, and a failure on the first
                // point ends the loop.
                this.bitmap.setPixel((int) this.points.get(i).x, (int) this.points.get(i).y, this.strokeColor);
            } catch (IllegalArgumentException e) {
                if (i == 0) {
                    break;
                }
                this.points.set(i, this.points.get(i - 1));
            }
        }
        if (size > 0) {
            this.drawnCount = size - 1;
        }
        c.drawBitmap(this.bitmap, 0.0f, 0.0f, this.bitmapPaint);
    }

    @Override
    public final void onTouchEvent(MouseAction msg, Point pos, Rect damaged, boolean snapAngle) {
        // Once released, the stroke is finished and further touches do nothing.
        if (!this.editing) {
            PointF p = new PointF((float) pos.x, (float) pos.y);
            damaged.set(getBoundingRect());
            switch (msg) {
                case MS_LBTNDOWN:
                    this.points.add(p);
                    break;
                case MS_LBTNUP:
                    this.points.add(p);
                    this.editing = true;
                    this.selected = true;
                    updateBounds(0, 0);
                    break;
                case MS_LBTNMOUSE:
                    this.points.add(p);
                    break;
            }
            damaged.union(getBoundingRect());
        }
    }

    @Override
    public final Rect getBoundingRect() {
        int size = this.points.size();
        Rect rect;
        // After release, or with no points, the stored bounds object itself is returned rather
        // than a copy.
        if (this.editing || size <= 0) {
            rect = this.bounds;
        } else {
            rect = new Rect(0, 0, 0, 0);
            int l;
            // While spraying, the box spans the last two points and is widened to at least one
            // stroke width when narrower.
            if (size >= 2) {
                rect.set((int) this.points.get(size - 1).x, (int) this.points.get(size - 1).y, (int) this.points.get(size - 2).x, (int) this.points.get(size - 2).y);
                rect.sort();
                if (rect.width() < this.strokeWidth) {
                    rect.right += this.strokeWidth;
                }
                if (rect.height() < this.strokeWidth) {
                    rect.bottom += this.strokeWidth;
                }
            }
            // Padding is the larger of 30 and twice the stroke width, e.g. a stroke of 20 pads 40
            // on each side.
            l = Math.max(30, this.strokeWidth << 1);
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
                // The 30 pixel icon box sits above and to the right of the last point.
                this.iconRect.set((int) this.points.get(size - 1).x, ((int) this.points.get(size - 1).y) - 30, ((int) this.points.get(size - 1).x) + 30, (int) this.points.get(size - 1).y);
            } else {
                this.iconRect.setEmpty();
            }
            rect.union(this.labelRect);
            rect.union(this.iconRect);
        }
        return rect;
    }
}
