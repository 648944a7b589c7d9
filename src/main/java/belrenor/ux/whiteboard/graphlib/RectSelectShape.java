/*
 * Implements a rubber-band rectangle that becomes a transformable shape. Points 0 and 1 hold the
 * press anchor and the current cursor, and mode records progress: 0 before a press, 1 after it, 2
 * once dragged or released. Until locked, touches reshape the rectangle. A release farther than
 * clickTolerance from the press locks it, and after that touches go through hitTest and dragTo.
 * getBoundingRect feeds the dirty rectangle that onTouchEvent reports before and after each
 * change.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import belrenor.classroom.teacher.R;
import belrenor.ux.whiteboard.MouseAction;

public class RectSelectShape extends GraphShape
{
	/**
	 * Distance in pixels at or below which a release counts as a click rather than a drag; the
	 * constructor sets it to 6.
	 */
	protected int	clickTolerance	= 0;

	public RectSelectShape(Context context, int width, int height)
	{
		super(context, width, height);

		points.add(new PointF(0, 0)); //pen position
		points.add(new PointF(0, 0)); //cursor position
		icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cross);
		clickTolerance = 6;

	}

	@Override
	public final int getPointCount()
	{
		// mode doubles as the number of meaningful points.
		return mode;
	}

	/*
	 * Handle a mouse action
	 */
	private void handleMouseEvent(MouseAction action, Point pos)
	{
		switch (action)
		{
		case MS_LBTNDOWN:
			// The existing PointF objects are mutated in place, so entries 0 and 1 stay distinct
			// objects.
			points.get(0).x = pos.x;
			points.get(0).y = pos.y;
			points.get(1).x = pos.x;
			points.get(1).y = pos.y;
			mode = 1;
			break;
		case MS_LBTNMOUSE:
			if (mode > 0)
			{
				points.get(1).x = pos.x;
				points.get(1).y = pos.y;
				mode = 2;
				this.pending = true;
			}

			break;
		case MS_LBTNUP:
			if (mode > 0)
			{
				points.get(1).x = pos.x;
				points.get(1).y = pos.y;
				mode = 2;
				float d = this.distance(points.get(0), points.get(1));
				if (d <= clickTolerance)
				{
					editing = true;
					selected = true;
				}
				else
				{
					locked = true;
					updateBounds(10, 10);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void draw(Canvas canvas)
	{

		if (mode <= 0) return;
		RectF rc = new RectF(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
		rc.sort();

		if (locked)
		{

			Matrix matrix = new Matrix();
			// Rotation about center applies only once the shape is locked; while rubber-banding,
			// the rectangle is drawn unrotated.
			matrix.setRotate(rotation, center.x, center.y);
			canvas.setMatrix(matrix);
			if (!selected) drawHandles(canvas);
		}
		canvas.drawRect(rc, strokePaint);
		// Resetting to the identity matrix keeps later drawing on the same canvas unrotated.
		canvas.setMatrix(null);
	}

	@Override
	public void onTouchEvent(MouseAction action, Point pos, Rect dirtyRect, boolean circleCapture)
	{
		this.pending = false;

		dirtyRect.union(this.getBoundingRect());

		if (!locked)
		{
			switch (action)
			{
			case MS_LBTNDOWN:
				points.get(0).x = pos.x;
				points.get(0).y = pos.y;
				points.get(1).x = pos.x;
				points.get(1).y = pos.y;
				mode = 1;
				break;
			case MS_LBTNMOUSE:
				if (mode > 0)
				{
					points.get(1).x = pos.x;
					points.get(1).y = pos.y;
					mode = 2;
					this.pending = true;
				}

				break;
			case MS_LBTNUP:
				if (mode > 0)
				{
					points.get(1).x = pos.x;
					points.get(1).y = pos.y;
					mode = 2;
					float d = this.distance(points.get(0), points.get(1));
					// Press at (100,100) and release at (103,104) gives a distance of 5, which is
					// a click: the shape is marked editing and selected, stays unlocked. Release
					// at (100,150) gives a distance of 50, so the shape locks and bounds update
					// with a margin of 10.
					if (d <= clickTolerance)
					{
						editing = true;
						selected = true;
					}
					else
					{
						locked = true;
						updateBounds(10, 10);
					}
				}
				break;
			default:
				break;
			}
		}
		else
		// locked is true
			switch (action)
			{
			case MS_LBTNDOWN:
				TransformType moveType = hitTest(pos, circleCapture);
				// A no-operation hit changes nothing except the stored moveType. A hit of MT_NONE
				// marks the shape editing and selected.
				if (TransformType.MT_NO_OPRATION == moveType)
				{
					// Do nothing
				}
				else if (TransformType.MT_NONE == moveType)
				{
					editing = true;
					selected = true;
				}
				else
				{
					// anchor is the previous gesture's type. If that was neither a move nor none,
					// the current rotation is reapplied via setRotation before a new move or
					// rotate starts.
					TransformType anchor = this.moveType;
					if (TransformType.MT_MOVE == moveType || TransformType.MT_ROTATE == moveType)
					{
						if (TransformType.MT_MOVE != anchor && TransformType.MT_NONE != anchor)
						{
							setRotation(rotation);
						}
						if (TransformType.MT_MOVE == moveType)
						{
							// The starting point of a move is kept in lastTouch for the following
							// dragTo calls.
							lastTouch.x = pos.x;
							lastTouch.y = pos.y;
						}
					}
				}
				// Stored even for a no-op, so the following move and up events use it.
				this.moveType = moveType;
				break;
			case MS_LBTNMOUSE:
				dragTo(pos, this.moveType);
				// Every drag except a plain move sets pending.
				if (TransformType.MT_MOVE != this.moveType)
				{
					this.pending = true;
				}
				break;
			case MS_LBTNUP:
				// The release applies the final position but leaves pending false.
				dragTo(pos, this.moveType);
				break;
			default:
				break;
			}
		dirtyRect.union(this.getBoundingRect());
	}

	@Override
	public final boolean isValid()
	{
		boolean validated = true;
		if (mode <= 0)
		{
			validated = false;
		}
		else
		{
			// Validation has side effects: any shape with a press becomes editing and selected,
			// and its bounds are recomputed with a margin of 10.
			editing = true;
			selected = true;
			updateBounds(10, 10);
		}

		return validated;
	}

	@Override
	public final Rect getBoundingRect()
	{
		Rect rectTemp = null;
		if (!locked)
		{
			rectTemp = new Rect(0, 0, 0, 0);
			// With mode 1 the result is empty apart from labelRect, which keeps whatever value it
			// last had.
			if (mode == 2)
			{
				// Points (50,80) and (20,30) with strokeWidth 4 sort to (20,30,50,80) and inflate
				// to (16,26,54,84).
				rectTemp.set((int) points.get(0).x, (int) points.get(0).y, (int) points.get(1).x,
				        (int) points.get(1).y);
				rectTemp.sort();
				rectTemp.left -= strokeWidth;
				rectTemp.right += strokeWidth;
				rectTemp.top -= strokeWidth;
				rectTemp.bottom += strokeWidth;
				if (showLabel)
				{
					labelRect.set((int) points.get(1).x, (int) points.get(1).y, (int) points.get(1).x
					        + labelSize.x, (int) points.get(1).y + labelSize.y);
				}
				else
				{
					labelRect.setEmpty();
				}
				if (showIcon)
				{
					// The icon box is 30 by 30, centred on the cursor point.
					iconRect.set((int) points.get(1).x - 15, (int) points.get(1).y - 15,
					        (int) points.get(1).x + 15, (int) points.get(1).y + 15);
				}
				else
				{
					iconRect.setEmpty();
				}
				rectTemp.union(iconRect);
			}
			rectTemp.union(labelRect);
		}
		else
		{
			// Once locked, the base dirty rectangle is used and the label is pinned to the
			// top-left corner of bounds.
			rectTemp = this.getDirtyRect();
			if (showLabel)
			{
				labelRect.set(bounds.left, bounds.top, bounds.left + labelSize.x, bounds.top
				        + labelSize.y);
			}
			else
			{
				labelRect.setEmpty();
			}
			rectTemp.union(labelRect);
		}
		return rectTemp;
	}
}
