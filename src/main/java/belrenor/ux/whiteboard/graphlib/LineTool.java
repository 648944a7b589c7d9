/*
 * Straight-line tool with two endpoints in points. While unlocked, a press sets both endpoints and
 * a drag moves the second; release locks the line if it is longer than one pixel. Once locked, a
 * press is hit-tested: an endpoint becomes a draggable handle, the segment moves the whole line,
 * and a miss ends editing by setting editing and selected. getBoundingRect gives the area to
 * redraw, and onTouchEvent reports both the old and the new extent.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import belrenor.classroom.teacher.R;
import belrenor.ux.whiteboard.MouseAction;

public class LineTool extends GraphShape {
	/**
	 * Pick radius for the endpoint handles when Ctrl is not held; setStrokeWidth2 keeps it between
	 * 5 and 7.
	 */
	private int strokeWidth2 = 5;
	/**
	 * Radius of the drawn endpoint circles, recomputed from the stroke width by setStrokeWidth2.
	 */
	private int handleSize = 8;

	public LineTool(Context cxt, int maxWidth, int maxHeight) {
		super(cxt, maxWidth, maxHeight);
		strokeWidth2 = 10;
		points.add(new PointF(0, 0));
		points.add(new PointF(0, 0));
		icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.cross);
	}

	// 求点在线段所在直线上的投影点
	private static PointF projectPoint(PointF start, PointF end, PointF point) {
		// duc is the projection parameter: the dot product of (end - start) and (point - start)
		// over the squared length, so 0 maps to start and 1 to end. Example: start (0,0), end
		// (10,0) and point (4,3) give duc 0.4 and projection (4,0). A zero-length segment gives
		// 0/0 = NaN.
		double nLength = Math.sqrt((end.x - start.x) * (end.x - start.x)
				+ (end.y - start.y) * (end.y - start.y));
		double duc = ((end.x - start.x) * (point.x - start.x) + (end.y - start.y)
				* (point.y - start.y))
				/ (nLength * nLength);
		float fXPro = start.x + (end.x - start.x) * ((float) duc);
		float fYPro = start.y + (end.y - start.y) * ((float) duc);
		return new PointF(fXPro, fYPro);
	}

	/**
	 * Same press, drag and release sequence as the unlocked branch of onTouchEvent.
	 */
	private void handleTouch(MouseAction action, PointF localPointF) {
		pending = false;
		switch (action) {
		case MS_LBTNDOWN:
			points.set(0, localPointF);
			points.set(1, localPointF);
			mode = 1;
			break;
		case MS_LBTNMOUSE:
			points.set(1, localPointF);
			mode = 2;
			pending = false;
			break;
		case MS_LBTNUP:
			points.set(1, localPointF);
			if (distance(points.get(0), points.get(1)) <= 1.0F)
				editing = selected = true;
			else
				locked = true;
			break;
		default:
			break;
		}
	}

	private boolean isNearSegment(PointF point1, PointF point2, PointF point3,
			boolean bCtrl) {
		double nLength = Math.sqrt((point2.x - point1.x)
				* (point2.x - point1.x) + (point2.y - point1.y)
				* (point2.y - point1.y));
		// Projects point3 onto the line through point1 and point2, as projectPoint does.
		double duc = ((point2.x - point1.x) * (point3.x - point1.x) + (point2.y - point1.y)
				* (point3.y - point1.y))
				/ (nLength * nLength);
		float fXPro = point1.x + (point2.x - point1.x) * ((float) duc);
		float fYPro = point1.y + (point2.y - point1.y) * ((float) duc);
		PointF pPoint3 = new PointF(fXPro, fYPro);

		float fMinX = Math.min(point1.x, point2.x);
		float fMaxX = Math.max(point1.x, point2.x);
		float fMinY = Math.min(point1.y, point2.y);
		float fMaxY = Math.max(point1.y, point2.y);
		int nTolerance = 0;
		// 如果按下CTRL键，或者线宽度非常小（比如、1像素的线宽），没法点取的话，就增加拾取范围
		if (bCtrl) {
			nTolerance = 20;
		} else {
			// Example: strokeWidth 8 gives 8/2 + 0.5 truncated to 4; strokeWidth 1 is raised to 5,
			// giving 3.
			nTolerance = (int) (Math.max(strokeWidth, 5) / 2.0F + 0.5F);
		}
		// A projection outside the segment's bounding box lies beyond an endpoint, so the segment
		// is missed even when the infinite line is near. For a zero-length segment the projection
		// is NaN; these comparisons are all false and the distance test fails, so it returns
		// false.
		if (pPoint3.x < fMinX || pPoint3.x > fMaxX || pPoint3.y < fMinY
				|| pPoint3.y > fMaxY) {
			return false;
		}
		if (Math.sqrt((point3.x - pPoint3.x) * (point3.x - pPoint3.x)
				+ (point3.y - pPoint3.y) * (point3.y - pPoint3.y)) <= nTolerance)
			return true;
		return false;
	}

	@Override
	protected final TransformType hitTest(Point point, boolean bCtrl) {
		TransformType nHit = TransformType.MT_NONE;

		int nTolerance = 0;
		// 如果按下CTRL键，增加拾取范围
		if (bCtrl) {
			nTolerance = 25;
		} else {
			nTolerance = strokeWidth2;
		}

		// Endpoints are tested before the segment, and point 0 before point 1, so a touch within
		// range of both ends picks MT_LT.
		if (distance(new PointF(point), points.get(0)) <= nTolerance) {
			nHit = TransformType.MT_LT;
		} else if (distance(new PointF(point), points.get(1)) <= nTolerance) {
			nHit = TransformType.MT_RB;
		} else {
			if (isNearSegment(points.get(0), points.get(1), new PointF(point),
					bCtrl)) {
				nHit = TransformType.MT_MOVE;
				// 如果按下CTRL键，进行辅助线校正
				if (bCtrl) {
					// Snaps the caller's Point onto the line, measuring along the axis where the
					// line spans more. Example: ends (0,0) and (100,50), touch (40,30): ratio
					// |40-100|/100 = 0.6, so point becomes (40,20). onTouchEvent sees the changed
					// point and stores it in lastTouch.
					float fXChg = points.get(0).x - points.get(1).x;
					float fYChg = points.get(0).y - points.get(1).y;
					float fRatio = 0.0f;
					if (Math.abs(fXChg) > Math.abs(fYChg)) {
						fRatio = Math.abs(point.x - points.get(1).x)
								/ Math.abs(fXChg);
					} else {
						fRatio = Math.abs(point.y - points.get(1).y)
								/ Math.abs(fYChg);
					}
					point.x = (int) (points.get(1).x + fXChg * fRatio);
					point.y = (int) (points.get(1).y + fYChg * fRatio);
				}
			} else {
				// 没有取到的话，返回MT_NO_OPRATION，否则保持返回MT_NONE
				if (bCtrl) {
					nHit = TransformType.MT_NO_OPRATION;
				}
			}
		}
		return nHit;
	}

	@Override
	public final void setStrokeWidth2(int width) {
		super.setStrokeWidth2(width);
		// The pick radius ends up clamped to 5..7; the handle radius becomes 8 for widths up to 8,
		// 9 at width 9, and 15 from 10 up.
		strokeWidth2 = strokeWidth;
		handleSize = strokeWidth;
		// 拾取范围较小
		if (strokeWidth2 <= 5) {
			strokeWidth2 = 5;
		} else if (strokeWidth2 >= 7) {
			strokeWidth2 = 7;
		}
		// 手柄半径较小
		if (handleSize <= 8) {
			handleSize = 8;
		} else if (handleSize >= 10) {
			handleSize = 15;
		}
	}

	@Override
	public void draw(Canvas paramCanvas) {
		// Nothing is drawn before a press. Handles appear only on a locked, unselected line, and
		// an unlocked line in editing state, such as a tap shorter than one pixel, draws nothing.
		if (mode > 0) {
			if (!editing) {
				paramCanvas.drawLine(points.get(0).x, points.get(0).y,
						points.get(1).x, points.get(1).y, strokePaint);

				if (locked && !selected) {
					drawHandles(paramCanvas);
				}
			} else if (locked) {
				paramCanvas.drawLine(points.get(0).x, points.get(0).y,
						points.get(1).x, points.get(1).y, strokePaint);
			}
		}
	}

	@Override
	protected final void dragHandle(Point point) {
		PointF pointF = new PointF((float) point.x, (float) point.y);

		// Only endpoint drags are handled here; any other move type leaves the points unchanged.
		if (TransformType.MT_LT == moveType) {
			points.set(0, pointF);
		} else if (TransformType.MT_RB == moveType) {
			points.set(1, pointF);
		}
	}

	@Override
	public final void onMultiStretch(MouseAction action, Point leftTopPoint,
			Point rightRightPoint, Rect paramRect) {
		// Multi-touch stretching is ignored for lines.
		return;
	}

	@Override
	public final void onTouchEvent(MouseAction action, Point point, Rect rect,
			boolean bCtrl) {
		pending = false;
		// Starting from the old bounds and uniting the new ones at the end makes rect cover both
		// positions, so the area the line left is redrawn too.
		rect.set(getBoundingRect());
		if (!locked) {
			PointF localPointF = new PointF(point.x, point.y);
			pending = false;
			switch (action) {
			case MS_LBTNDOWN:
				points.set(0, localPointF);
				points.set(1, localPointF);
				mode = 1;
				break;
			case MS_LBTNMOUSE:
				points.set(1, localPointF);
				mode = 2;
				pending = false;
				break;
			case MS_LBTNUP:
				points.set(1, localPointF);
				// A release within one pixel of the press ends the tool without locking; a longer
				// line is locked so its handles can be edited.
				if (distance(points.get(0), points.get(1)) <= 1.0F)
					editing = selected = true;
				else
					locked = true;
				break;
			default:
				break;
			}
		} else {
			switch (action) {
			case MS_LBTNDOWN:
				// With Ctrl held, hitTest may move point onto the line first, so lastTouch records
				// the snapped position.
				moveType = hitTest(point, bCtrl);
				if (TransformType.MT_NONE == moveType) {
					editing = selected = true;
				} else if (TransformType.MT_MOVE == moveType) {
					lastTouch.x = point.x;
					lastTouch.y = point.y;
				}
				break;
			case MS_LBTNMOUSE:
				dragTo(new Point(point.x, point.y), moveType);
				// pending is true only after a locked drag step; every call clears it at the
				// start.
				pending = true;
				break;
			case MS_LBTNUP:
				dragTo(new Point(point.x, point.y), moveType);
				moveType = TransformType.MT_NONE;
				break;
			default:
				break;
			}
		}
		rect.union(getBoundingRect());
	}

	@Override
	public final boolean isValid() {
		boolean bRet = true;
		// Besides answering, a valid line is switched to editing and selected as a side effect.
		if (mode <= 0) {
			bRet = false;
		} else {
			editing = true;
			selected = true;
		}
		return bRet;
	}

	@Override
	public final Rect getBoundingRect() {
		Rect rect = new Rect(0, 0, 0, 0);
		// Only a dragged line (mode 2) has bounds; after a bare press the rect stays empty. The
		// margin is max(10, 3 * strokeWidth) while drawing, e.g. 18 for width 6, and strokeWidth2
		// + 10 once locked: 20 before setStrokeWidth2 is called, 15 to 17 after.
		if (mode == 2) {
			rect.set((int) points.get(0).x, (int) points.get(0).y,
					(int) points.get(1).x, (int) points.get(1).y);
			rect.sort();
			int nBase = 10;
			nBase = Math.max(nBase, strokeWidth * 3);
			int deltaWidth = nBase;
			// 在锁定的时候，按strokeWidth2的大小来加框
			if (locked) {
				deltaWidth = strokeWidth2 + 10;
			}
			rect.left -= deltaWidth;
			rect.right += deltaWidth;
			rect.top -= deltaWidth;
			rect.bottom += deltaWidth;

			// 包含标签
			if (showLabel) {
				labelRect.set((int) points.get(1).x, (int) points.get(1).y,
						(int) points.get(1).x + labelSize.x,
						(int) points.get(1).y + labelSize.y);
			} else {
				labelRect.setEmpty();
			}
			// 包含图标
			if (showIcon && !locked) {
				iconRect.set((int) points.get(1).x - 15,
						(int) points.get(1).y - 15, (int) points.get(1).x
								+ 15, (int) points.get(1).y + 15);
			} else {
				iconRect.setEmpty();
			}
			rect.union(labelRect);
			rect.union(iconRect);
		}
		return rect;
	}

	@Override
	public final void drawHandles(Canvas canvas) {
		// When state differs from targetState, the line gets a filled box padded by 10 on each
		// side instead of endpoint circles.
		if (state != targetState) {
			int nLeft = (int) points.get(0).x;
			int nTop = (int) points.get(0).y;
			int nRight = (int) points.get(1).x;
			int nBottom = (int) points.get(1).y;

			Rect localRect = new Rect(nLeft, nTop, nRight, nBottom);
			localRect.sort();
			localRect.left -= 10;
			localRect.right += 10;
			localRect.top -= 10;
			localRect.bottom += 10;
			canvas.drawRect(localRect, selectionFillPaint);
		} else {
			float fLeft = points.get(0).x - handleSize;
			float fTop = points.get(0).y - handleSize;
			float fRight = points.get(0).x + handleSize;
			float fBottom = points.get(0).y + handleSize;
			RectF localRectF = new RectF(fLeft, fTop, fRight, fBottom);
			// The endpoint being dragged, or both during a move, uses the active paint.
			if ((TransformType.MT_LT == moveType)
					|| (TransformType.MT_MOVE == moveType))
				canvas.drawOval(localRectF, activeRotatePaint);
			else
				canvas.drawOval(localRectF, rotateHandlePaint);
			fLeft = points.get(1).x - handleSize;
			fTop = points.get(1).y - handleSize;
			fRight = points.get(1).x + handleSize;
			fBottom = points.get(1).y + handleSize;
			localRectF.set(fLeft, fTop, fRight, fBottom);
			if ((TransformType.MT_RB == moveType)
					|| (TransformType.MT_MOVE == moveType))
				canvas.drawOval(localRectF, activeRotatePaint);
			else
				canvas.drawOval(localRectF, rotateHandlePaint);
		}
	}

	@Override
	public final int getPointCount() {
		// Reports mode, which this class sets to 1 on a press and 2 on a drag, not the size of
		// points.
		return mode;
	}

	@Override
	public final Point getHandlePoint() {
		Point retPoint = null;
		// Returns the dragged endpoint, the last touch for a move, or null when no drag is active.
		switch (moveType) {
		case MT_LT:
			retPoint = new Point((int) points.get(0).x, (int) points.get(0).y);
			break;
		case MT_RB:
			retPoint = new Point((int) points.get(1).x, (int) points.get(1).y);
			break;

		case MT_MOVE:
			retPoint = new Point(lastTouch.x, lastTouch.y);
			break;
		default:
			break;
		}
		return retPoint;
	}

	@Override
	public final Point getRotatedBottomLeft() {
		// Smallest x and largest y of the two endpoints; no rotation is applied here.
		int nLeft = Math.min((int) points.get(0).x, (int) points.get(1).x);
		int nBottom = Math.max((int) points.get(0).y, (int) points.get(1).y);
		return new Point(nLeft, nBottom);
	}
}
