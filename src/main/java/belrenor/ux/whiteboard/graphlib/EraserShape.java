/*
 * Implements a rectangular erase tool on top of the rectangle-selection shape. Touch events
 * stretch a rectangle between points 0 and 1. A release locks the shape only when the drag is long
 * enough and has nonzero width and height. drawAll shows a dashed outline on the overlay while
 * dragging. Once the shape is both locked and editing, it snapshots the source region once, clears
 * the bounds area on the erase canvas, and paints restoreBitmap's matching region onto the draw
 * and overlay canvases.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import belrenor.classroom.teacher.R;
import belrenor.ux.whiteboard.MouseAction;

public final class EraserShape extends RectSelectShape
{

	public EraserShape(Context context, int width, int height)
	{
		super(context, width, height);
		icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cross);
	}

	/**
	 * Allocates a bitmap exactly the size of bounds and copies the source's bounds region into it,
	 * so pixel (0,0) of the copy is the top-left corner of bounds.
	 */
	private void createEraseBuffer(Bitmap source)
	{
		previewBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(previewBitmap);
		Rect dest = new Rect(0, 0, bounds.width(), bounds.height());
		canvas.drawBitmap(source, bounds, dest, strokePaint);
	}

	private void applyEraseMask(Canvas eraseCanvas, Canvas drawCanvas, Canvas overlayCanvas, Bitmap source)
	{
		Paint clear = new Paint();
		// DST_OUT with an opaque paint makes every destination pixel inside bounds fully
		// transparent. The source region is then copied back onto the draw and overlay canvases at
		// the same position.
		clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		eraseCanvas.drawRect(bounds, clear);
		drawCanvas.drawBitmap(source, bounds, bounds, bitmapPaint);
		overlayCanvas.drawBitmap(source, bounds, bounds, bitmapPaint);
	}

	@Override
	public final void drawAll(Bitmap srcCache, Bitmap restoreBitmap, Bitmap source, Bitmap extraBitmap,
	        Canvas drawCanvas, Canvas eraseCanvas, Canvas overlayCanvas, Rect rc)
	{

		// mode stays 0 until a press, so there is nothing to show.
		if (mode <= 0) return;
		RectF rc_session = new RectF(points.get(0).x, points.get(0).y, points.get(1).x,
		        points.get(1).y);
		// Sorting keeps the rectangle valid when the drag went up or to the left.
		rc_session.sort();

		if (!editing)
		{
			if (!locked) overlayCanvas.drawRect(rc_session, dashPaint);
		}
		else
		// editing is true
			if (locked)
			{

				// The snapshot is taken only on the first locked draw; later frames reuse it.
				if (previewBitmap == null)
				{
					previewBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(),
					        Bitmap.Config.ARGB_8888);
					Canvas previewCanvas = new Canvas(previewBitmap);
					Rect dest = new Rect(0, 0, bounds.width(), bounds.height());
					previewCanvas.drawBitmap(source, bounds, dest, strokePaint);
				}

				Paint clear = new Paint();
				clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
				eraseCanvas.drawRect(bounds, clear);
				drawCanvas.drawBitmap(restoreBitmap, bounds, bounds, bitmapPaint);
				overlayCanvas.drawBitmap(restoreBitmap, bounds, bounds, bitmapPaint);
			}
	}

	@Override
	public final void onTouchEvent(MouseAction action, Point pos, Rect dirtyRect, boolean circleCapture)
	{
		// pending is cleared on every event and set again only by a drag move.
		this.pending = false;

		// Union before and after the update so the dirty area covers both the old and the new
		// extent.
		dirtyRect.union(this.getBoundingRect());
		PointF point = new PointF(pos.x, pos.y);
		switch (action)
		{
		case MS_LBTNDOWN:
			points.set(0, point);
			points.set(1, point);
			mode = 1;

			break;
		case MS_LBTNMOUSE:
			if (mode > 0)
			{
				points.set(1, point);
				mode = 2;
				this.pending = true;
			}

			break;
		case MS_LBTNUP:
			if (mode > 0)
			{
				points.set(1, point);
				mode = 2;
				float distance = distance(points.get(0), points.get(1));
				float w = Math.abs(points.get(0).x - points.get(1).x);
				float h = Math.abs(points.get(0).y - points.get(1).y);
				// Press at (10,10) and release at (14,14) gives a distance of about 5.7, so it
				// counts as a click. Release at (50,10) has h = 0, so it is also not locked, even
				// though the distance is 40.
				if (distance <= 6 || w <= 0 || h <= 0)
				{
					editing = true;
					selected = true;
				}
				else
				{
					editing = true;
					selected = true;
					locked = true;
					// Margins of zero are passed here, where the base class passes 10.
					updateBounds(0, 0);
				}
			}
			break;
		default:
			break;
		}

		dirtyRect.union(this.getBoundingRect());
	}
}
