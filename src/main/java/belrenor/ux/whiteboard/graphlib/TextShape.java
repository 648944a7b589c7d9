/*
 * Implements a whiteboard text box that the user creates by dragging or tapping, then resizes,
 * moves and fills with wrapped text. Touch events first set two corner points. Once the box is
 * locked, updateBounds, setBounds, dragHandle and setText derive a layout of nested rectangles
 * from those points and keep it consistent: the outer area, the box, the text area, and the resize
 * and move handles. wrapText fills a shared list of lines. draw paints those lines directly, and
 * renderText paints them into a preview bitmap that is shown while editing. The flags mode,
 * locked, editing and selected, inherited from GraphShape, decide which of these paths draw and
 * onTouchEvent take.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.ux.whiteboard.MouseAction;

/**
 * The geometry keeps bounds2 around bounds around textRect. bounds2 is bounds plus the 24 px move
 * handle strip below it, and textRect is bounds minus the 16 px resize handle strip at its bottom.
 * Any code that moves or resizes one of these rectangles must move the others too, as dragHandle
 * and setText do.
 */
public final class TextShape extends GraphShape {
    /**
     * Fixed blue that setStrokeColor puts on strokePaint in place of the color it is given.
     */
    private int hintColor;
    private Rect bounds2;
    private Paint fillPaint;
    /**
     * Center of the move handle, recorded by hitTest on the main surface and then advanced by each
     * move delta in onTouchEvent. It is exposed through getStrokeColor.
     */
    private Point moveOffset;
    private String text;
    private Rect textRect;
    private Paint hintPaint;
    private Paint textPaint2;
    private String hintText;
    private Rect moveHandleRect;
    private Rect resizeHandleRect;
    /**
     * Pixel distance between baselines. It is taken from top, bottom and leading of whichever font
     * metrics match the lines currently wrapped.
     */
    private int lineHeight;
    private Paint.FontMetrics textMetrics;
    private Paint.FontMetrics hintMetrics;
    /**
     * Output of wrapText, read by draw and renderText. It is cleared and refilled on every wrap.
     */
    private ArrayList<String> lines;
    private Rect hintBounds;

    public TextShape(Context context, int width, int height)
    {
        super(context, width, height);

        this.moveOffset = new Point(0, 0);
        this.bounds2 = new Rect(0, 0, 0, 0);
        this.textRect = new Rect(0, 0, 0, 0);
        this.moveHandleRect = new Rect(0, 0, 0, 0);
        this.resizeHandleRect = new Rect(0, 0, 0, 0);
        this.hintBounds = new Rect();
        this.text = new String();
        this.hintText = null;
        this.fillPaint = new Paint();
        this.hintPaint = new Paint();
        this.textPaint2 = new Paint();
        this.lineHeight = 0;
        this.textMetrics = new Paint.FontMetrics();
        this.hintMetrics = new Paint.FontMetrics();
        this.lines = new ArrayList<String>();
        this.hintColor = Color.rgb(0, 0, 200);

        this.hintText = this.context.getResources().getString(R.string.frm_whiteboard_texthint);
        this.icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.itext);

        // Two placeholder points: index 0 is where the press started and index 1 is the current or
        // final corner. Later code only replaces them with set and never adds more.
        this.points.add(new PointF(0.0F, 0.0F));
        this.points.add(new PointF(0.0F, 0.0F));

        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, 0);
        this.hintPaint.setStyle(Paint.Style.STROKE);
        this.hintPaint.setColor(-7829368);
        this.hintPaint.setTypeface(typeface);
        // The hint size is converted from 16 dp. The text paint below starts at a raw 16 px until
        // setText applies a style size.
        this.hintPaint.setTextSize(DensityUtil.dpToPx(context, 16.0F));
        this.hintPaint.setAntiAlias(true);

        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(-7829368);
        this.fillPaint.setAntiAlias(true);
        if (this.hintText != null) {
            // Hint bounds and metrics measured once here are what draw uses to center the hint
            // inside the text area.
            this.hintPaint.getTextBounds(this.hintText, 0, this.hintText.length() - 1, this.hintBounds);
            this.hintPaint.getFontMetrics(this.hintMetrics);
        }
        this.textPaint2.setColor(-16777216);
        this.textPaint2.setTypeface(typeface);
        this.textPaint2.setTextSize(16.0f);
        this.textPaint2.setAntiAlias(true);
        this.textPaint2.getFontMetrics(this.textMetrics);
        // The first line height comes from the hint metrics, because the hint is what gets laid
        // out until text is set.
        this.lineHeight = ((int)(-this.hintMetrics.top + this.hintMetrics.bottom + this.hintMetrics.leading));

    }

    /**
     * Classifies a press against the handles. On the main surface the resize handle is enlarged by
     * 15 px on each side, so a 16 px handle at (184,84,200,100) accepts presses in
     * (169,69,215,115). Otherwise, a press anywhere in bounds counts as a move and records the
     * move handle center in moveOffset, and a miss gives MT_NO_OPRATION. Off the main surface only
     * the exact handle rectangles count, and a miss stays MT_NONE.
     */
    @Override
    protected final TransformType hitTest(Point movedHandlePoint, boolean updatingMainSurface)
    {
        TransformType hitType = TransformType.MT_NONE;

        Rect resizeRect = new Rect(this.resizeHandleRect.left, this.resizeHandleRect.top, this.resizeHandleRect.right, this.resizeHandleRect.bottom);
        if (updatingMainSurface) {
            resizeRect.top -= 15;
            resizeRect.left -= 15;
            resizeRect.right += 15;
            resizeRect.bottom += 15;
            if (resizeRect.contains(movedHandlePoint.x, movedHandlePoint.y)) {
                hitType = TransformType.MT_RB;
            }
            else if (this.bounds.contains(movedHandlePoint.x, movedHandlePoint.y)) {
                hitType = TransformType.MT_MOVE;
                this.moveOffset.x = this.moveHandleRect.centerX();
                this.moveOffset.y = this.moveHandleRect.centerY();
            } else {
                hitType = TransformType.MT_NO_OPRATION;
            }
        }
        else {
            Rect moveRect = new Rect(this.moveHandleRect.left, this.moveHandleRect.top, this.moveHandleRect.right, this.moveHandleRect.bottom);

            if (resizeRect.contains(movedHandlePoint.x, movedHandlePoint.y))
                hitType = TransformType.MT_RB;
            else if (moveRect.contains(movedHandlePoint.x, movedHandlePoint.y)) {
                hitType = TransformType.MT_MOVE;
            }
        }
        return hitType;

    }

    /**
     * Shifts both corner points, the outer area, the text area and both handle rectangles by the
     * same delta. bounds and the handle points are not offset here.
     */
    @Override
    protected final void offsetPoints(int dx, int dy) {
        Iterator iterator = this.points.iterator();
        while (iterator.hasNext()) {
            PointF point = (PointF)iterator.next();
            point.x += dx;
            point.y += dy;
        }

        this.bounds2.offset(dx, dy);
        this.textRect.offset(dx, dy);
        this.moveHandleRect.offset(dx, dy);
        this.resizeHandleRect.offset(dx, dy);
    }

    /**
     * Reports mode rather than the size of points: 0 before any press, 1 after a press, and 2 once
     * the finger has moved or lifted.
     */
    @Override
    public final int getPointCount() {
        return this.mode;
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Returns the center of the handle being dragged, or null when neither a resize nor a move is
     * in progress.
     */
    @Override
    public final Point getHandlePoint() {
        Point handlePoint = null;

        switch (this.moveType) {
            default:
                break;
            case MT_RB:
                handlePoint = new Point(this.resizeHandleRect.centerX(), this.resizeHandleRect.centerY());
                break;
            case MT_MOVE:
                handlePoint = new Point(this.moveHandleRect.centerX(), this.moveHandleRect.centerY());
        }

        return handlePoint;
    }

    /**
     * Takes a bitmap produced elsewhere as the preview and recycles the one held before. It then
     * switches the shape into editing, so draw shows this bitmap instead of the text lines.
     */
    public final void setBitmap(Bitmap bitmap) {
        if (this.previewBitmap != null) {
            this.previewBitmap.recycle();
        }
        this.previewBitmap = bitmap;

        this.editing = true;
        this.selected = true;
    }

    /**
     * Covers three cases. Before any press it draws nothing. Outside editing it draws either the
     * wrapped lines of a locked box or the dashed rectangle of a box still being dragged. While
     * editing it draws only the preview bitmap of a locked box.
     */
    @Override
    public final void draw(Canvas canvas)
    {
        if (this.mode <= 0) {
            return;
        }
        if (!this.editing) {
            if (this.locked) {
                int x;
                int y;
                Paint paint;
                if (!this.text.isEmpty()) {
                    x = this.textRect.left;
                    // The first baseline is the text area top minus the ascent, which is negative,
                    // so the tops of the glyphs sit on textRect.top.
                    y = this.textRect.top - (int)this.textMetrics.ascent;
                    paint = this.textPaint2;
                }
                else {
                    // center the hint text inside the text area when it fits
                    if (this.hintBounds.width() <= this.textRect.width()) {
                        // With a 200 px text area and a 120 px hint, x = (200 - 120) / 2 + left,
                        // which is left + 40.
                        x = (int)((this.textRect.width() - this.hintBounds.width()) / 2 + this.textRect.left);
                    }
                    else
                    {
                        x = this.textRect.left;
                    }
                    // Vertical centering is applied whether or not the hint fits horizontally.
                    y = (int)((this.textRect.height() - this.hintBounds.height()) / 2 + this.textRect.top - (int)this.hintMetrics.ascent);
                    paint = this.hintPaint;
                }

                // The condition reduces to "not selected, or text not empty", so a selected empty
                // box shows no hint. Handles are drawn only for unselected boxes.
                if ((!this.selected) || ((this.selected) && (!this.text.isEmpty()))) {
                    for (int k = 0; k < this.lines.size(); k++) {
                        canvas.drawText((String)this.lines.get(k), x, y, paint);
                        y += this.lineHeight;
                        // Once a baseline reaches the text area bottom, the remaining lines are
                        // dropped rather than drawn below the box.
                        if (y >= this.textRect.bottom)
                            break;
                    }
                }
                if (!this.selected)
                    drawHandles(canvas);
            }
            else
            {
                // While still being dragged, the box is the rectangle spanned by the two points.
                // sort orders the edges, so drags up or to the left still draw.
                RectF rect = new RectF(this.points.get(0).x, this.points.get(0).y, this.points.get(1).x, this.points.get(1).y);

                rect.sort();
                canvas.drawRect(rect, this.dashPaint);
            }

            return;
        }

        // The bitmap is drawn at its own size with its top-left at the text area's top-left.
        // Source and target sizes match, so there is no scaling.
        if ((this.locked) && (this.previewBitmap != null)) {
            Rect sourceRect = new Rect(0, 0, this.previewBitmap.getWidth(), this.previewBitmap.getHeight());
            Rect targetRect = new Rect(sourceRect);
            targetRect.offset(this.textRect.left, this.textRect.top);
            canvas.drawBitmap(this.previewBitmap, sourceRect, targetRect, this.bitmapPaint);
        }
    }

    /**
     * Resizes from the resize handle only, keeping the top-left corner of bounds fixed. A drag
     * that would leave the box 55 px wide or less, or 60 px tall or less, is ignored. For example,
     * bounds (100,100,300,200) dragged to (400,260) gives scaleX = 300/200 = 1.5 and scaleY =
     * 160/100 = 1.6, so the corner point (300,200) becomes (400,260). The layout and handle points
     * are then rebuilt and the lines rewrapped for the new width.
     */
    @Override
    protected final void dragHandle(Point point)
    {
        if (TransformType.MT_RB != this.moveType) {
            return;
        }
        PointF origin = new PointF(this.bounds.left, this.bounds.top);
        PointF target = new PointF(point.x, point.y);

        if (target.x - origin.x <= 55.0F)
            return;
        if (target.y - origin.y <= 60.0F) {
            return;
        }
        float scaleX = Math.abs(target.x - origin.x) / this.bounds.width();
        float scaleY = Math.abs(target.y - origin.y) / this.bounds.height();

        Iterator iterator = this.points.iterator();
        while (iterator.hasNext()) {
            PointF shapePoint = (PointF)iterator.next();
            shapePoint.x = (origin.x + (shapePoint.x - origin.x) * scaleX);
            shapePoint.y = (origin.y + (shapePoint.y - origin.y) * scaleY);
        }

        this.bounds.set((int)origin.x, (int)origin.y, (int)target.x, (int)target.y);
        this.bounds.sort();
        // A 16 px square at the bottom-right inside bounds.
        this.resizeHandleRect.set(this.bounds.right - 16, this.bounds.bottom - 16, this.bounds.right, this.bounds.bottom);

        // A 44 x 24 move handle centered just below bounds, outside it.
        this.moveHandleRect.set(this.bounds.centerX() - 22, this.bounds.bottom,
                this.bounds.centerX() + 22, this.bounds.bottom + 24);

        this.bounds2.set(this.bounds.left, this.bounds.top, this.bounds.right, this.moveHandleRect.bottom);

        this.textRect.set(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom - 16);

        // The same handle points that updateHandles computes, written inline.
        this.handles.origin.x = this.bounds.left;
        this.handles.origin.y = this.bounds.top;
        this.handles.bottomRight.x = this.bounds.right;
        this.handles.bottomRight.y = this.bounds.bottom;
        this.handles.bottomLeft.x = this.bounds.left;
        this.handles.bottomLeft.y = this.bounds.bottom;
        this.handles.topRight.x = this.bounds.right;
        this.handles.topRight.y = this.bounds.top;
        this.handles.centerTop.y = this.bounds.top;
        this.handles.centerTop.x = ((this.bounds.left + this.bounds.right) / 2.0F);
        this.handles.centerLeft.x = this.bounds.left;
        this.handles.centerLeft.y = ((this.bounds.top + this.bounds.bottom) / 2.0F);
        this.handles.centerRight.x = this.bounds.right;
        this.handles.centerRight.y = ((this.bounds.top + this.bounds.bottom) / 2.0F);
        this.handles.centerBottom.y = this.bounds.bottom;
        this.handles.centerBottom.x = ((this.bounds.left + this.bounds.right) / 2.0F);
        this.handles.rotateHandle.x = this.handles.centerTop.x;
        this.handles.rotateHandle.y = (this.handles.centerTop.y - 30.0F);
        if (!this.text.isEmpty())
            wrapText(this.text, this.textPaint2);
        else if ((this.hintText != null) && (this.targetState == this.state)) {
            wrapText(this.hintText, this.hintPaint);
        }
    }

    /**
     * Rebuilds the layout from an outer rectangle that includes the move handle strip. For
     * example, (0,0,200,150) gives bounds (0,0,200,126), textRect (0,0,200,110), resize handle
     * (184,110,200,126) and move handle (78,126,122,150). Lines are not rewrapped here.
     */
    public final void setBounds(Rect rect)
    {
        this.bounds2.set(rect.left, rect.top, rect.right, rect.bottom);
        this.bounds.set(this.bounds2.left, this.bounds2.top, this.bounds2.right, this.bounds2.bottom - 24);
        this.textRect.set(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom - 16);
        this.resizeHandleRect.set(this.bounds.right - 16, this.bounds.bottom - 16, this.bounds.right, this.bounds.bottom);
        this.moveHandleRect.set(this.bounds.centerX() - 22, this.bounds.bottom, this.bounds.centerX() + 22, this.bounds.bottom + 24);

        updateHandles();
    }

    /**
     * Stores the text, applies the style to the text paint and rewraps. If the wrapped text needs
     * more height than the text area, the box grows downward; nothing here shrinks it. Empty text
     * switches the layout back to the hint and its metrics.
     */
    public final void setText(String newText, TextStyle style)
    {
        this.text = newText;

        if (style.italic)
            this.textPaint2.setTextSkewX(-0.25F);
        else {
            this.textPaint2.setTextSkewX(0.0F);
        }
        this.textPaint2.setFakeBoldText(style.bold);
        this.textPaint2.setUnderlineText(style.underline);
        // The style size is in dp and is converted to pixels for the current display.
        this.textPaint2.setTextSize(DensityUtil.dpToPx(this.context, style.size));
        this.textPaint2.setTypeface(style.typeface);
        this.textPaint2.getFontMetrics(this.textMetrics);
        if (!this.text.isEmpty()) {
            wrapText(this.text, this.textPaint2);
            this.lineHeight = ((int)(-this.textMetrics.top + this.textMetrics.bottom + this.textMetrics.leading));

            // grow the shape downwards when the wrapped text does not fit
            int overflow = this.lineHeight * this.lines.size() - this.textRect.height();
            if (overflow > 0) {
                this.textRect.bottom += overflow;
                this.bounds.bottom += overflow;
                this.resizeHandleRect.offset(0, overflow);
                this.moveHandleRect.offset(0, overflow);
                this.bounds2.bottom += overflow;
            }
        } else if (this.hintText != null) {
            wrapText(this.hintText, this.hintPaint);
            this.lineHeight = ((int)(-this.hintMetrics.top + this.hintMetrics.bottom + this.hintMetrics.leading));
        }
    }

    /**
     * Grows the box downward by amount, moving every bottom edge and both handles together. These
     * are the same steps setText takes on overflow.
     */
    private void extendBottom(int amount)
    {
        this.textRect.bottom += amount;
        this.bounds.bottom += amount;
        this.resizeHandleRect.offset(0, amount);
        this.moveHandleRect.offset(0, amount);
        this.bounds2.bottom += amount;
    }

    // Splits the string into lines that fit the text area width, breaking at
    // real line feeds and at the two-character sequence "\n".
    private void wrapText(String source, Paint paint)
    {
        // Lines are cleared first, so a null source or a text area of zero or negative width
        // leaves the list empty.
        this.lines.clear();
        int i = this.textRect.width();
        if ((source != null) && (i > 0)) {
            int j = source.length();
            int k = 0;
            // k marks the start of the current line, and n is one past the character at m.
            for (int n,m = 0; m < j; m++) {
                char ch = source.charAt(m);
                n = m + 1;
                int i1;
                if (ch == '\n') {
                    // A real line feed ends the line before it, and the feed itself is dropped.
                    this.lines.add(source.substring(k, n - 1));
                    k = n;
                } else if ((ch == '\\') && (m + 1 < j) && ('n' == source.charAt(m + 1))) {
                    // m skips past the 'n'. The substring ends before the backslash, and the next
                    // line starts after the pair.
                    m++;
                    i1 = m + 1;
                    this.lines.add(source.substring(k, m - 1));
                    k = i1;
                }
                else if ((paint.measureText(source, k, n) >= i) && (n - 1 > k)) {
                    // the current character no longer fits; it starts the next line
                    m--;
                    // Stepping m back makes the loop's m++ revisit this character as the first of
                    // the new line. The n - 1 > k guard keeps at least one character per line, so
                    // a single glyph wider than the area sits alone on its line.
                    n--;
                    this.lines.add(source.substring(k, n));
                    k = n;
                } else if (m == j - 1) {
                    // Flushes the last line. When the string ends in a line feed or a backslash-n
                    // pair, no empty final line is added.
                    this.lines.add(source.substring(k, n));
                }
            }
        }
    }

    /**
     * Applies the same creation steps as the unlocked branch of onTouchEvent to a press, move or
     * release at the given point. The sizing rules are the same as there.
     */
    private void handleCreateTouch(MouseAction eventId, PointF touchPoint, boolean updatingMainSurface)
    {
        switch (eventId) {
            case MS_LBTNDOWN:
                this.points.set(0, touchPoint);
                this.points.set(1, touchPoint);
                this.mode = 1;
                break;
            case MS_LBTNMOUSE:
                if (this.mode > 0) {
                    this.points.set(1, touchPoint);
                    this.mode = 2;
                }
                break;
            case MS_LBTNUP:
                if (this.mode > 0) {
                    this.points.set(1, touchPoint);
                    this.mode = 2;
                    float dist = distance(this.points.get(0), this.points.get(1));
                    float dx = Math.abs(this.points.get(0).x - this.points.get(1).x);
                    float dy = Math.abs(this.points.get(0).y - this.points.get(1).y);
                    int smallDrag = (dist > 20.0F) && (dx > 10.0F) && (dy > 10.0F) ? 0 : 1;
                    int tapOnly = (dist > 2.0F) && (dx > 0.0F) && (dy > 0.0F) ? 0 : 1;
                    if (updatingMainSurface) {
                        if (smallDrag != 0) {
                            PointF defaultEnd = new PointF();
                            defaultEnd.x = this.points.get(0).x + 220.0F;
                            defaultEnd.y = this.points.get(0).y + 100.0F;
                            this.points.set(1, defaultEnd);
                        }
                        else {
                            RectF sizeRect = new RectF(this.points.get(0).x, this.points.get(0).y, this.points.get(1).x, this.points.get(1).y);
                            sizeRect.sort();
                            if (sizeRect.width() <= 120.0F) {
                                if (this.points.get(0).x < this.points.get(1).x) {
                                    this.points.get(0).x = (sizeRect.centerX() - 60.0F);
                                    this.points.get(1).x = (sizeRect.centerX() + 60.0F);
                                }
                                else {
                                    this.points.get(0).x = (sizeRect.centerX() + 60.0F);
                                    this.points.get(1).x = (sizeRect.centerX() - 60.0F);
                                }
                            }
                            if (sizeRect.height() <= 90.0F) {
                                if (this.points.get(0).y < this.points.get(1).y) {
                                    this.points.get(0).y = (sizeRect.centerY() - 45.0F);
                                    this.points.get(1).y = (sizeRect.centerY() + 45.0F);
                                }
                                else {
                                    this.points.get(0).y = (sizeRect.centerY() + 45.0F);
                                    this.points.get(1).y = (sizeRect.centerY() - 45.0F);
                                }
                            }
                        }

                        this.locked = true;
                        updateBounds();

                        if (this.hintText != null) {
                            wrapText(this.hintText, this.hintPaint);
                        }
                        break;
                    }
                    if (tapOnly != 0) {
                        this.editing = true;
                        this.selected = true;
                        break;
                    }
                    RectF sizeRect = new RectF(this.points.get(0).x, this.points.get(0).y, this.points.get(1).x, this.points.get(1).y);
                    sizeRect.sort();
                    if (sizeRect.width() <= 120.0F) {
                        this.points.get(0).x = (sizeRect.centerX() - 60.0F);
                        this.points.get(1).x = (sizeRect.centerX() + 60.0F);
                    }
                    if (sizeRect.height() <= 90.0F) {
                        this.points.get(0).y = (sizeRect.centerY() - 45.0F);
                        this.points.get(1).y = (sizeRect.centerY() + 45.0F);
                    }

                    this.locked = true;
                    updateBounds();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMultiStretch(MouseAction eventId, Point firstPoint, Point secondPoint, Rect dirtyRect)
    {
    }

    @Override
    public final void onTouchEvent(MouseAction eventId, Point eventPosition, Rect dirtyRect, boolean updatingMainSurface)
    {
        // The area is recorded before and after the event, so a redraw covers both where the box
        // was and where it is now. Before locking, press, move and release define the two corners.
        // After locking, a press picks a handle, a move drags it and a release ends the drag.
        dirtyRect.set(getBoundingRect());
        if (!this.locked) {
            PointF touchPoint = new PointF(eventPosition.x, eventPosition.y);
            switch (eventId) {
                case MS_LBTNDOWN:
                    this.points.set(0, touchPoint);
                    this.points.set(1, touchPoint);
                    // mode becomes 1 on a press, so a move or release with no prior press is
                    // ignored.
                    this.mode = 1;
                    break;
                case MS_LBTNMOUSE:
                    if (this.mode > 0) {
                        this.points.set(1, touchPoint);
                        this.mode = 2;
                    }
                    break;
                case MS_LBTNUP:
                    if (this.mode > 0) {
                        this.points.set(1, touchPoint);
                        this.mode = 2;
                        float dist = distance(this.points.get(0), this.points.get(1));
                        float dx = Math.abs(this.points.get(0).x - this.points.get(1).x);
                        float dy = Math.abs(this.points.get(0).y - this.points.get(1).y);
                        // smallDrag is set when the drag is 20 px or shorter, or 10 px or less on
                        // either axis. tapOnly is set when it is 2 px or shorter, or has no extent
                        // on one axis.
                        int smallDrag = (dist > 20.0F) && (dx > 10.0F) && (dy > 10.0F) ? 0 : 1;
                        int tapOnly = (dist > 2.0F) && (dx > 0.0F) && (dy > 0.0F) ? 0 : 1;
                        if (updatingMainSurface) {
                            // On the main surface, a small drag becomes a default 220 x 100 box
                            // extending right and down from the press point.
                            if (smallDrag != 0) {
                                PointF defaultEnd = new PointF();
                                defaultEnd.x = this.points.get(0).x + 220.0F;
                                defaultEnd.y = this.points.get(0).y + 100.0F;
                                this.points.set(1, defaultEnd);
                            }
                            else {
                                // Larger drags are widened to at least 120 px and heightened to at
                                // least 90 px about their center, keeping the drag direction. For
                                // example, a drag from (100,100) to (150,300) is 50 px wide with
                                // center x = 125, so its x edges become 65 and 185; the 200 px
                                // height is kept.
                                RectF sizeRect = new RectF(this.points.get(0).x, this.points.get(0).y, this.points.get(1).x, this.points.get(1).y);
                                sizeRect.sort();
                                if (sizeRect.width() <= 120.0F) {
                                    if (this.points.get(0).x < this.points.get(1).x) {
                                        this.points.get(0).x = (sizeRect.centerX() - 60.0F);
                                        this.points.get(1).x = (sizeRect.centerX() + 60.0F);
                                    }
                                    else {
                                        this.points.get(0).x = (sizeRect.centerX() + 60.0F);
                                        this.points.get(1).x = (sizeRect.centerX() - 60.0F);
                                    }
                                }
                                if (sizeRect.height() <= 90.0F) {
                                    if (this.points.get(0).y < this.points.get(1).y) {
                                        this.points.get(0).y = (sizeRect.centerY() - 45.0F);
                                        this.points.get(1).y = (sizeRect.centerY() + 45.0F);
                                    }
                                    else {
                                        this.points.get(0).y = (sizeRect.centerY() + 45.0F);
                                        this.points.get(1).y = (sizeRect.centerY() - 45.0F);
                                    }

                                }

                            }

                            this.locked = true;

                            updateBounds();

                            // The hint is laid out now because no text has been set yet for this
                            // new box.
                            if (this.hintText != null) {
                                wrapText(this.hintText, this.hintPaint);
                            }
                        }
                        else if (tapOnly != 0) {
                            this.editing = true;
                            this.selected = true;
                        }
                        else {
                            // Same minimum size as above, but point 0 always becomes the left and
                            // top edge, whatever the drag direction.
                            RectF sizeRect = new RectF(this.points.get(0).x, this.points.get(0).y, this.points.get(1).x, this.points.get(1).y);
                            sizeRect.sort();
                            if (sizeRect.width() <= 120.0F) {
                                this.points.get(0).x = (sizeRect.centerX() - 60.0F);
                                this.points.get(1).x = (sizeRect.centerX() + 60.0F);
                            }
                            if (sizeRect.height() <= 90.0F) {
                                this.points.get(0).y = (sizeRect.centerY() - 45.0F);
                                this.points.get(1).y = (sizeRect.centerY() + 45.0F);
                            }

                            this.locked = true;
                            updateBounds();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            switch (eventId) {
                case MS_LBTNMOUSE:
                    if (updatingMainSurface) {
                        // moveOffset follows the move handle by adding the finger delta since
                        // lastTouch, which this method sets on a press that starts a move.
                        this.moveOffset.x += eventPosition.x - this.lastTouch.x;
                        this.moveOffset.y += eventPosition.y - this.lastTouch.y;
                    }
                    dragTo(new Point(eventPosition.x, eventPosition.y), this.moveType);
                    break;
                case MS_LBTNUP:
                    this.moveType = TransformType.MT_NONE;
                    break;
                case MS_LBTNDOWN:
                    // Main-surface hit tests never return MT_NONE, so only presses on other
                    // surfaces enter editing here.
                    this.moveType = hitTest(eventPosition, updatingMainSurface);
                    if (TransformType.MT_NONE == this.moveType) {
                        this.editing = true;
                        this.selected = true;
                        renderText();
                        break;
                    }
                    if (TransformType.MT_MOVE == this.moveType) {
                        this.lastTouch.x = eventPosition.x;
                        this.lastTouch.y = eventPosition.y;
                    }
                    break;
                default:
                    break;
            }
        }

        dirtyRect.union(getBoundingRect());
    }

    /**
     * Sets bounds to the integer bounding box of all points, then derives the handle, outer and
     * text rectangles and the handle points from it. For example, points (65,100) and (185,300)
     * give bounds (65,100,185,300), resize handle (169,284,185,300), move handle
     * (103,300,147,324), outer area (65,100,185,324) and textRect (65,100,185,284).
     */
    private void updateBounds()
    {
        int i;
        int j = this.points.size();
        if (j > 0) {
            this.bounds.left = ((int)this.points.get(0).x);
            this.bounds.right = ((int)this.points.get(0).x);
            this.bounds.top = ((int)this.points.get(0).y);
            this.bounds.bottom = ((int)this.points.get(0).y);
            for (i = 0; i < j; i++) {
                // The else-if is enough here: both edges start at point 0, so a point beyond one
                // edge cannot also be beyond the opposite edge.
                if (this.bounds.left > (int)this.points.get(i).x) {
                    this.bounds.left = ((int)this.points.get(i).x);
                } else if (this.bounds.right < (int)this.points.get(i).x) {
                    this.bounds.right = ((int)this.points.get(i).x);
                }

                if (this.bounds.top > (int)this.points.get(i).y) {
                    this.bounds.top = ((int)this.points.get(i).y);
                } else if (this.bounds.bottom < (int)this.points.get(i).y) {
                    this.bounds.bottom = ((int)this.points.get(i).y);
                }
            }

            this.resizeHandleRect.set(this.bounds.right - 16, this.bounds.bottom - 16, this.bounds.right, this.bounds.bottom);
            this.moveHandleRect.set(this.bounds.centerX() - 22, this.bounds.bottom, this.bounds.centerX() + 22, this.bounds.bottom + 24);
            this.bounds2.set(this.bounds.left, this.bounds.top, this.bounds.right, this.moveHandleRect.bottom);
            this.textRect.set(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom - 16);

            updateHandles();
        }
    }

    /**
     * Places the eight handle points on the corners and edge midpoints of bounds, and the rotate
     * knob 30 px above the top center. drawHandles reads these points.
     */
    private void updateHandles()
    {
        this.handles.origin.x = this.bounds.left;
        this.handles.origin.y = this.bounds.top;
        this.handles.bottomRight.x = this.bounds.right;
        this.handles.bottomRight.y = this.bounds.bottom;
        this.handles.bottomLeft.x = this.bounds.left;
        this.handles.bottomLeft.y = this.bounds.bottom;
        this.handles.topRight.x = this.bounds.right;
        this.handles.topRight.y = this.bounds.top;
        this.handles.centerTop.y = this.bounds.top;
        this.handles.centerTop.x = ((this.bounds.left + this.bounds.right) / 2.0F);
        this.handles.centerLeft.x = this.bounds.left;
        this.handles.centerLeft.y = ((this.bounds.top + this.bounds.bottom) / 2.0F);
        this.handles.centerRight.x = this.bounds.right;
        this.handles.centerRight.y = ((this.bounds.top + this.bounds.bottom) / 2.0F);
        this.handles.centerBottom.y = this.bounds.bottom;
        this.handles.centerBottom.x = ((this.bounds.left + this.bounds.right) / 2.0F);
        this.handles.rotateHandle.x = this.handles.centerTop.x;
        this.handles.rotateHandle.y = (this.handles.centerTop.y - 30.0F);
    }

    @Override
    public final boolean isValid()
    {
        // Returns false before any press. Otherwise it is not a pure check: it enters editing,
        // clears the move type, computes bounds if not yet locked and renders the text bitmap
        // when the text area is not empty.
        if (this.mode <= 0) {
            return false;
        }
        this.editing = true;
        this.selected = true;

        this.moveType = TransformType.MT_NONE;

        if (!this.locked) {
            updateBounds();
        }
        if (!this.textRect.isEmpty()) {
            renderText();
        }

        return true;
    }

    /**
     * Returns a copy, so changing the result does not move the shape.
     */
    private PointF getStartPoint()
    {
        return new PointF(this.points.get(0).x, this.points.get(0).y);
    }

    /**
     * Returns a copy of the second corner, truncated to integers.
     */
    public final Point getEndPoint()
    {
        return new Point((int)this.points.get(1).x, (int)this.points.get(1).y);
    }

    /**
     * Computes the area to invalidate around the shape. While unlocked it is empty with one point
     * and the drag rectangle padded by 10 px once a second point exists; once locked it is the
     * padded outer area. The locked top margin is 44 px so that the rotate knob stays inside: its
     * center sits 30 px above the top with a 10 px radius. The icon and label rectangles are
     * updated here as a side effect and joined in.
     */
    @Override
    public final Rect getBoundingRect()
    {
        Rect boundingRect = new Rect(0, 0, 0, 0);
        if (!this.locked) {
            if (this.mode == 2) {
                boundingRect.set((int)this.points.get(0).x, (int)this.points.get(0).y, (int)this.points.get(1).x, (int)this.points.get(1).y);

                boundingRect.sort();
                boundingRect.left -= 10;
                boundingRect.right += 10;
                boundingRect.top -= 10;
                boundingRect.bottom += 10;
            }
        } else {
            boundingRect.set(this.bounds2.left, this.bounds2.top, this.bounds2.right, this.bounds2.bottom);

            boundingRect.left -= 10;
            boundingRect.right += 10;
            boundingRect.top -= 44;
            boundingRect.bottom += 10;
        }
        if (this.mode > 0) {
            int iconLeft;
            int iconTop;
            if (this.showIcon) {
                if (this.locked) {
                    // A 30 px icon centered in bounds: with bounds (0,0,200,100), iconRect is
                    // (85,35,115,65).
                    iconLeft = this.bounds.left + (this.bounds.width() - 30) / 2;
                    iconTop = this.bounds.top + (this.bounds.height() - 30) / 2;
                    this.iconRect.set(iconLeft, iconTop, iconLeft + 30, iconTop + 30);
                }
                else {
                    this.iconRect.set((int)this.points.get(1).x - 15, (int)this.points.get(1).y - 15, (int)this.points.get(1).x + 15, (int)this.points.get(1).y + 15);
                }

            }
            else
            {
                this.iconRect.setEmpty();
            }

            if (this.showLabel) {
                if (this.locked) {
                    this.labelRect.set(this.bounds.left, this.bounds.top, this.bounds.left + this.labelSize.x, this.bounds.top + this.labelSize.y);
                }
                else {
                    this.labelRect.set((int)this.points.get(1).x, (int)this.points.get(1).y, (int)this.points.get(1).x + this.labelSize.x, (int)this.points.get(1).y + this.labelSize.y);
                }

            }
            else
            {
                this.labelRect.setEmpty();
            }

            boundingRect.union(this.labelRect);
            boundingRect.union(this.iconRect);
        }
        return boundingRect;
    }

    /**
     * Returns the preview bitmap held by this shape, without copying it.
     */
    public final Bitmap noOp()
    {
        return this.previewBitmap;
    }

    /**
     * Returns a copy of the outer area, including the move handle strip.
     */
    public final Rect getRotation()
    {
        return new Rect(this.bounds2);
    }

    /**
     * The text takes the given color, while strokePaint receives the fixed hintColor instead.
     */
    @Override
    public final void setStrokeColor(int color)
    {
        this.strokeColor = color;
        this.textPaint2.setColor(this.strokeColor);
        this.strokePaint.setColor(this.hintColor);
    }

    /**
     * Rewraps the text, or the hint when the text is empty, for the current text area width
     * without changing any geometry.
     */
    public final void saveOrigin()
    {
        if (!this.text.isEmpty())
            wrapText(this.text, this.textPaint2);
        else if (this.hintText != null)
            wrapText(this.hintText, this.hintPaint);
    }

    @Override
    public final void drawHandles(Canvas canvas)
    {
        // When state differs from targetState, the box is only filled and marked with the icon.
        // Otherwise it gets a border, a line up to the rotate knob, 10 px squares at the eight
        // handle points and a filled round knob.
        if (this.state != this.targetState) {
            canvas.drawRect(this.bounds, this.selectionFillPaint);
            drawIcon(canvas);
        }
        else
        {
            canvas.drawRect(this.bounds, this.borderPaint);

            canvas.drawLine(this.handles.centerTop.x, this.handles.centerTop.y, this.handles.rotateHandle.x, this.handles.rotateHandle.y, this.borderPaint);

            // hintPaint uses a stroke style, so these squares are drawn as outlines.
            canvas.drawRect(this.handles.centerBottom.x - 5.0F, this.handles.centerBottom.y - 5.0F, this.handles.centerBottom.x + 5.0F, this.handles.centerBottom.y + 5.0F, this.hintPaint);

            canvas.drawRect(this.handles.bottomLeft.x - 5.0F, this.handles.bottomLeft.y - 5.0F, this.handles.bottomLeft.x + 5.0F, this.handles.bottomLeft.y + 5.0F, this.hintPaint);

            canvas.drawRect(this.handles.centerLeft.x - 5.0F, this.handles.centerLeft.y - 5.0F, this.handles.centerLeft.x + 5.0F, this.handles.centerLeft.y + 5.0F, this.hintPaint);

            canvas.drawRect(this.handles.origin.x - 5.0F, this.handles.origin.y - 5.0F, this.handles.origin.x + 5.0F, this.handles.origin.y + 5.0F, this.hintPaint);

            // The bottom-right square, the only one that resizes, is highlighted while a resize is
            // in progress.
            if (TransformType.MT_RB == this.moveType)
                canvas.drawRect(this.handles.bottomRight.x - 5.0F, this.handles.bottomRight.y - 5.0F, this.handles.bottomRight.x + 5.0F, this.handles.bottomRight.y + 5.0F, this.activeHandlePaint);
            else {
                canvas.drawRect(this.handles.bottomRight.x - 5.0F, this.handles.bottomRight.y - 5.0F, this.handles.bottomRight.x + 5.0F, this.handles.bottomRight.y + 5.0F, this.handlePaint);
            }

            canvas.drawRect(this.handles.centerRight.x - 5.0F, this.handles.centerRight.y - 5.0F, this.handles.centerRight.x + 5.0F, this.handles.centerRight.y + 5.0F, this.hintPaint);

            canvas.drawRect(this.handles.topRight.x - 5.0F, this.handles.topRight.y - 5.0F, this.handles.topRight.x + 5.0F, this.handles.topRight.y + 5.0F, this.hintPaint);

            canvas.drawRect(this.handles.centerTop.x - 5.0F, this.handles.centerTop.y - 5.0F, this.handles.centerTop.x + 5.0F, this.handles.centerTop.y + 5.0F, this.hintPaint);

            canvas.drawOval(new RectF(this.handles.rotateHandle.x - 10.0F, this.handles.rotateHandle.y - 10.0F, this.handles.rotateHandle.x + 10.0F, this.handles.rotateHandle.y + 10.0F), this.fillPaint);

            // Writes the bounds to the debug log on every full-handle draw.
            Log.d("shareboard", "drawHotShape mrcHot.left = " + this.bounds.left + " mrcHot.top = " + this.bounds.top + " mrcHot.right = " + this.bounds.right + " mrcHot.bottom = " + this.bounds.bottom);
        }
    }

    /**
     * Returns the moveOffset object itself, so callers see later updates from hitTest and
     * onTouchEvent.
     */
    public final Point getStrokeColor()
    {
        return this.moveOffset;
    }

    /**
     * Replaces the preview with a new transparent bitmap the size of the text area. It paints the
     * wrapped text lines into it from the top-left, stopping once a baseline reaches the bottom.
     * With empty text the bitmap stays blank; the hint is never rendered into it.
     */
    private void renderText()
    {
        if (this.previewBitmap != null) {
            this.previewBitmap.recycle();
        }

        this.previewBitmap = Bitmap.createBitmap(this.textRect.width(), this.textRect.height(), Bitmap.Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas();
        bitmapCanvas.setBitmap(this.previewBitmap);

        if (!this.text.isEmpty()) {
            // The first baseline sits at minus the ascent, so the tops of the glyphs meet the
            // bitmap's top edge.
            int i = (int)-this.textMetrics.ascent;
            for (int j = 0; j < this.lines.size(); j++) {
                bitmapCanvas.drawText((String)this.lines.get(j), 0.0F, i, this.textPaint2);
                i += this.lineHeight;

                if (i >= this.previewBitmap.getHeight())
                    return;
            }
        }
    }

    /**
     * Returns the bottom-left corner of bounds as a new point; no rotation is applied here.
     */
    @Override
    public final Point getRotatedBottomLeft()
    {
        return new Point(this.bounds.left, this.bounds.bottom);
    }

}
