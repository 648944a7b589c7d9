/*
 * Draws an enlarged view of a 40-by-40-pixel region of a bitmap around a chosen point, inside a
 * rounded border. setPreview stores the bitmap, its size and the point, and loads an overlay
 * image. onDraw reads that state to pick the source region, shift it so it stays inside the
 * bitmap, and scale it into the bordered area. A small marker shows where the point lands after
 * magnification; it is coloured as the inverse of the pixel under that point. The overlay is drawn
 * in the top-right corner.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Magnified preview of a bitmap around a point
 *
 */
public class Preview extends View
{
	/**
	 * Set only by setPreview; while it is null, onDraw draws just the border.
	 */
	private Bitmap previewBitmap = null;
    private Bitmap overlayBitmap = null;

    /**
     * Coordinates are copied in from the caller's Point, so later changes to that object do not
     * move the preview.
     */
    private Point touchPoint = new Point(0,0);

	private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = null;
    /**
     * Its color is overwritten on every draw that has a bitmap, so the constructor color shows
     * only before the first such draw.
     */
    private Paint crosshairPaint = null;
    private Paint overlayPaint = null;

    /**
     * Cached bitmap size, used by onDraw to clamp the source region to the bitmap's edges.
     */
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;

	public Preview(Context context)
	{
		super(context);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(6);
		borderPaint.setAntiAlias(true);
		int color = Color.argb(255, 255, 165, 0);
		borderPaint.setColor(color);

        crosshairPaint = new Paint();
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setStrokeWidth(1);
        crosshairPaint.setColor(color);
        crosshairPaint.setAntiAlias(true);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 200 of 255 leaves the overlay slightly see-through over the magnified image.
        overlayPaint.setAlpha(200);
	}
	public Preview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(6);
		borderPaint.setAntiAlias(true);
		int color = Color.argb(255, 255, 165, 0);
		borderPaint.setColor(color);

        crosshairPaint = new Paint();
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setStrokeWidth(1);
        crosshairPaint.setColor(color);
        crosshairPaint.setAntiAlias(true);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setAlpha(200);
	}
	public Preview(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		borderPaint.setStrokeWidth(6);
		borderPaint.setAntiAlias(true);
		int color = Color.argb(255, 255, 165, 0);
		borderPaint.setColor(color);

        crosshairPaint = new Paint();
        crosshairPaint.setStyle(Paint.Style.STROKE);
        crosshairPaint.setStrokeWidth(1);
        crosshairPaint.setColor(color);
        crosshairPaint.setAntiAlias(true);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setAlpha(200);
	}

    /**
     * Set preview information
     * @param bitmap Bitmap to preview
     * @param point Point in the bitmap to magnify around
     * @param resId Resource id of the overlay image
     */
	public final void setPreview(Bitmap bitmap, Point point, int resId)
	{
		// A call with a null bitmap or point keeps the previous preview and requests no redraw,
		// but still replaces the overlay below.
		if (bitmap != null) {
			if (point != null) {
                previewBitmap = bitmap;
				bitmapWidth = previewBitmap.getWidth();
				bitmapHeight = previewBitmap.getHeight();
				touchPoint.x = point.x;
				touchPoint.y = point.y;
                invalidate();
			}
		}

        if (overlayBitmap != null) {
            // This view owns the decoded overlay and recycles the old one here, so no other code
            // should keep drawing it.
            overlayBitmap.recycle();
        }
        overlayBitmap = BitmapFactory.decodeResource(getResources(), resId);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

        RectF rectf = new RectF(0, 0, getWidth(), getHeight());
        // The rectangle is inset by the full stroke width on every side; with width 6, a 200x200
        // view gives a rectangle from 6,6 to 194,194.
        rectf.left += borderPaint.getStrokeWidth();
        rectf.top += borderPaint.getStrokeWidth();
        rectf.right -= borderPaint.getStrokeWidth();
        rectf.bottom -= borderPaint.getStrokeWidth();

		// draw this rectangle
        canvas.drawRoundRect(rectf, 3, 3, borderPaint);

		if (previewBitmap != null)
		{
            // drawBitmap takes its source region first, so srcRect is where the enlarged image is
            // drawn in the view and dstRect is the bitmap region read from. For a 200-wide view
            // this rectangle spans 6 to 194.
            Rect srcRect = new Rect((int)rectf.left, (int)rectf.top, getWidth() - (int)rectf.left, getHeight() - (int)rectf.top);
            Rect dstRect = new Rect();
            dstRect.left = touchPoint.x - 20;
            dstRect.top = touchPoint.y - 20;
            dstRect.right = touchPoint.x + 20;
            dstRect.bottom = touchPoint.y + 20;
            dstRect.sort();
            // center starts at the middle of the drawing area, which is where the touch point
            // appears when no clamping is needed.
            Point center = new Point(srcRect.centerX(), srcRect.centerY());

            // keep the magnified area inside the bitmap
            if (dstRect.left < 0)
            {
                int dx = -dstRect.left;
                dstRect.offset(dx, 0);
                // Moving the region by dx bitmap pixels moves the point's image the other way by
                // dx times the magnification. Example: touch x 10 gives left -10 and dx 10. With a
                // 188-wide area and a 40-wide region, center shifts by -10*188/40 = -47, from 100
                // to 53.
                center.offset(-dx * srcRect.width() / dstRect.width(), 0);
            }
            else if (dstRect.right > bitmapWidth)
            {
                int dx = bitmapWidth - dstRect.right;
                dstRect.offset(dx, 0);
                center.offset(-dx * srcRect.width() / dstRect.width(), 0);
            }

            if (dstRect.top < 0)
            {
                int dy = -dstRect.top;
                dstRect.offset(0, dy);
                center.offset(0, -dy * srcRect.height() / dstRect.height());
            }
            else if (dstRect.bottom > bitmapHeight)
            {
                int dy = bitmapHeight - dstRect.bottom;
                dstRect.offset(0, dy);
                center.offset(0, -dy * srcRect.height() / dstRect.height());
            }

			// The 40x40 region is stretched to fill the inset area, so a 188x188 area magnifies it
			// 4.7 times.
			canvas.drawBitmap(previewBitmap, dstRect, srcRect, bitmapPaint);

            Rect markerRect = new Rect();
            markerRect.left = center.x - 2;
            markerRect.top = center.y - 2;
            markerRect.right = center.x + 2;
            markerRect.bottom = center.y + 2;
            // use the inverse of the pixel color so the marker stays visible
            int colorARGB = previewBitmap.getPixel(touchPoint.x, touchPoint.y);
            colorARGB = Color.argb(255, 255 - Color.red(colorARGB), 255 - Color.green(colorARGB), 255 - Color.blue(colorARGB));
            crosshairPaint.setColor(colorARGB);
            canvas.drawRect(markerRect, crosshairPaint);

            if (overlayBitmap != null) {
                // The overlay is right-aligned to the inset area's right edge and placed at its
                // top.
                canvas.drawBitmap(overlayBitmap, srcRect.right - overlayBitmap.getWidth(), srcRect.top, overlayPaint);
            }
		}
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
