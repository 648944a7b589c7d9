/*
 * Erases by painting its freehand path with a DST_OUT paint, which clears destination pixels under
 * the stroke. While the stroke is live, drawAll copies the document picture into a private
 * full-size layer, cuts the stroke out of it, and shows the layer over the below bitmap so that
 * bitmap appears through the holes. In the editing state it instead cuts the path into the shape
 * back layer, redraws below and above into the draw back layer, and shows base.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;

import belrenor.classroom.teacher.R;

public final class EraserTool extends FreehandShape
{
	private Paint			paint				= null;
	private Bitmap			eraserLayer			= null;
	private Canvas			layerCanvas			= null;

	public EraserTool(Context context, int maxW, int maxH)
	{
		super(context, maxW, maxH);

		// DST_OUT makes the stroke clear whatever lies beneath it
		strokePaint.setColor(Color.BLACK);
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void setStrokeWidth2(int width)
	{
		// Only widths 8, 16, 25 and 30 map to a cursor drawable; the old icon is recycled before a
		// new one is decoded.
		super.setStrokeWidth2(width);

		if (null != icon)
		{
			icon.recycle();
		}

		int resId = 0;
		if (8 == width)
		{
			resId = R.drawable.eraser8;
		}
		else if (16 == width)
		{
			resId = R.drawable.eraser16;
		}
		else if (25 == width)
		{
			resId = R.drawable.eraser25;
		}
		else if (30 == width)
		{
			resId = R.drawable.eraser30;
		}

		icon = BitmapFactory.decodeResource(context.getResources(), resId);
	}

	@Override
	public void drawAll(Bitmap base, Bitmap below, Bitmap above, Bitmap docPC, Canvas drawLayerBack, Canvas shapeLayerBack, Canvas s, Rect clipRect)
	{
		if (points.size() > 0)
		{
			if (!editing)
			{
				// The layer is created once at the size of base and reused on later passes.
				if (null == eraserLayer)
				{
					eraserLayer = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
					layerCanvas = new Canvas(eraserLayer);
				}

				if (1 == points.size())
				{
					// The square is strokeWidth wide around the point, e.g. width 16 at (100,40)
					// gives (92,32,108,48).
					int left = (int) points.get(0).x - strokeWidth / 2;
					int top = (int) points.get(0).y - strokeWidth / 2;
					int right = (int) points.get(0).x + strokeWidth / 2;
					int bottom = (int) points.get(0).y + strokeWidth / 2;
					Rect rect = new Rect(left, top, right, bottom);

					Path path = new Path();
					path.addCircle(points.get(0).x, points.get(0).y, strokeWidth / 2, Path.Direction.CW);
					// With DIFFERENCE the copy from docPC skips the dot's circle, so inside it the
					// layer keeps whatever it already held; below is drawn first and the layer
					// over it.
					layerCanvas.clipPath(path, Region.Op.DIFFERENCE);
					layerCanvas.drawBitmap(docPC, rect, rect, bitmapPaint);
					s.drawBitmap(below, rect, rect, bitmapPaint);
					s.drawBitmap(eraserLayer, rect, rect, bitmapPaint);

				}
				else
				{
					Rect eraserRect = new Rect(clipRect);
					eraserRect.union(this.getBoundingRect());
					// The redraw area is the dirty clip plus the stroke's bounds; only left and
					// top are clamped at zero.
					if (eraserRect.left <= 0)
					{
						eraserRect.left = 0;
					}
					if (eraserRect.top <= 0)
					{
						eraserRect.top = 0;
					}

					layerCanvas.drawBitmap(docPC, eraserRect, eraserRect, bitmapPaint);
					// Holding the lock on path keeps this draw from running alongside other code
					// that locks the same path.
					synchronized (path)
					{
						layerCanvas.drawPath(path, strokePaint);
					}

					s.drawBitmap(below, eraserRect, eraserRect, bitmapPaint);
					s.drawBitmap(eraserLayer, eraserRect, eraserRect, bitmapPaint);
				}

				if (showLabel && points.size() >= 2)
				{
					drawLabel(s);
				}
				if (showIcon && !locked)
				{
					drawIcon(s);
				}
			}
			else
			{
				// A two-point stroke whose points differ by under half a pixel on both axes counts
				// as a tap.
				if ((2 == points.size()) && (Math.abs(points.get(0).x - points.get(1).x) < 0.5f) && (Math.abs(points.get(0).y - points.get(1).y) < 0.5f))
				{
					// a tap without movement leaves the layers untouched
				}
				else
				{
					int cw = base.getWidth();
					int ch = base.getHeight();

					Rect rect = new Rect(0, 0, cw, ch);
					synchronized (path)
					{
						shapeLayerBack.drawPath(path, strokePaint);
					}
					drawLayerBack.drawBitmap(below, rect, rect, paint);
					drawLayerBack.drawBitmap(above, rect, rect, paint);
					s.drawBitmap(base, rect, rect, paint);
				}
			}
		}
	}

	/**
	 * The eraser keeps its opaque black DST_OUT paint; with DST_OUT only the source alpha matters,
	 * so a colour would change nothing.
	 */
	@Override
	public void setStrokeColor(int _color)
	{
	}

	@Override
	protected Rect getLastPointRect()
	{
		int nPointCount = points.size();
		Rect retRect = new Rect(0, 0, 0, 0);
		// A 30 by 30 box around the last point, e.g. (100,40) gives (85,25,115,55); it needs at
		// least one point.
		retRect.set((int) points.get(nPointCount - 1).x - 15, (int) points.get(nPointCount - 1).y - 15, (int) points.get(nPointCount - 1).x + 15,
				(int) points.get(nPointCount - 1).y + 15);
		return retRect;
	}

	@Override
	public Rect getBoundingRect()
	{
		Rect boundingRect = new Rect(0, 0, 0, 0);

		int nPointCount = points.size();
		if (nPointCount > 0)
		{
			if (1 == nPointCount)
			{
				int left = (int) points.get(0).x - strokeWidth;
				int top = (int) points.get(0).y - strokeWidth;
				int right = (int) points.get(0).x + strokeWidth;
				int bottom = (int) points.get(0).y + strokeWidth;

				boundingRect.set(left, top, right, bottom);
				boundingRect.sort();

				// Example: width 16 at (100,100) first gives (84,84,116,116), then extra
				// max(30,32)=32 pads it to (52,52,148,148).
				int extra = Math.max(30, strokeWidth << 1);

				boundingRect.sort();
				boundingRect.left -= extra;
				boundingRect.right += extra;
				boundingRect.top -= extra;
				boundingRect.bottom += extra;
			}
			else if (editing && null != eraserLayer)
			{
				// While editing with a layer the whole canvas may change, so the full layer size
				// is reported.
				boundingRect.set(0, 0, eraserLayer.getWidth(), eraserLayer.getHeight());
			}
			else
			{
				boundingRect = super.getBoundingRect();
			}
		}

		return boundingRect;
	}

	@Override
	public void draw(Canvas canvas)
	{
	}

}
