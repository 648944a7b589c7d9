/*
 * Draws the latest frame from the host panel's binder onto a surface, fitted and centred, and lets
 * the user pinch to zoom and drag to pan. Touches go first to zoomDiff, which tracks the distance
 * between two fingers; events it does not consume go to a GestureDetector whose onScroll pans.
 * Both recompute the cached destination rectangle rcDest from dw, dh, zoomScale, ox and oy, then
 * call drawFrame, which reuses rcDest unless the frame size changed. Surface callbacks keep dw, dh
 * and the ok flag current, and nothing is drawn while ok is false.
 */
package belrenor.teacher.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

final class ZoomSurfaceView extends SurfaceView implements
		GestureDetector.OnGestureListener, SurfaceHolder.Callback,
		View.OnTouchListener {
	public ZoomSurfaceView(StudentDemoPanel panel, Context context, AttributeSet attrs) {
		super(context, null);
		host = panel;
		setOnTouchListener(this);
		gestureDetector = new GestureDetector(getContext(), this);
		gestureDetector.setIsLongpressEnabled(true);
		holder = getHolder();
		holder.addCallback(this);
	}

	// Fits a w x h image into source keeping its aspect ratio, centred; the result goes to target.
	private static void fitInto(final int w, final int h, final Rect source, final Rect target) {
		// The ratios are surface pixels per image pixel on each axis; the smaller one scales both
		// axes so the image fits inside source. Example: source 800x600 at 0,0 with a 400x400
		// image gives ratioX 2 and ratioY 1.5, so the image becomes 600x600 with left (800-600)/2
		// = 100, and target is 100,0,700,600.
		double ratioX = (double)source.width() / (double)w;
		double ratioY = (double)source.height() / (double)h;
		if (ratioX > ratioY) {
			target.left = (int)((double)source.left + ((double)source.width() - (double)w * ratioY) / 2.0);
			target.top = source.top;
			target.right = (int)((double)target.left + (double)w * ratioY);
			target.bottom = (int)((double)source.top + ratioY * (double)h);
		} else {
			target.left = source.left;
			target.top = (int)((double)source.top + ((double)source.height() - (double)h * ratioX) / 2.0);
			target.right = (int)((double)source.left + (double)w * ratioX);
			target.bottom = (int)(ratioX * (double)h + (double)target.top);
		}
	}

	/**
	 * Returns true when the event belongs to a pinch, so onTouch skips the gesture detector; with
	 * no service, holder or frame, nothing is consumed.
	 */
	private boolean zoomDiff(MotionEvent event) {
		boolean ret = false;
		if (host.networkService == null)
			return false;
		if (holder == null)
			return false;
		Bitmap bitmapBuf = host.mRefBroadcastPassiveJNIBinder.getFrame();
		if (bitmapBuf == null)
			return false;
		int count = event.getPointerCount();
		if (count != 2) {
			// A negative lastZoomDiff means no pinch is being tracked. When a pinch ends with one
			// finger still down, that one event is consumed and tracking stops, so the remaining
			// finger does not pan within the same event.
			if (lastZoomDiff >= 0.0 && count == 1) {
				lastZoomDiff = -1.0;
				ret = true;
			}
			return ret;
		}
		// one of the two fingers is lifted: stop tracking the pinch
		if (event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
			lastZoomDiff = -1.0;
			return true;
		}
		MotionEvent.PointerCoords p1 = new MotionEvent.PointerCoords();
		MotionEvent.PointerCoords p2 = new MotionEvent.PointerCoords();
		event.getPointerCoords(0, p1);
		event.getPointerCoords(1, p2);
		double c = Math.sqrt(
				Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
		// The first two-finger event only records the distance; zooming starts with the next one.
		if (lastZoomDiff >= 0.0) {
			// Each pixel of change in finger distance adds 1/200 to the scale, so spreading the
			// fingers 50 px adds 0.25. Changes under one pixel are dropped, because lastZoomDiff
			// is updated anyway.
			int diff = (int) (c - lastZoomDiff);
			if (diff != 0) {
				zoomScale += (double) diff / 200.0;
				double imRatioX = (double) bitmapBuf.getWidth() / (double) dw;
				double imRatioY = (double) bitmapBuf.getHeight() / (double) dh;
				// The clamp keeps zoomScale between fit-to-surface (1.0) and one frame pixel per
				// surface pixel. For a smaller frame, surface 1000x800 with frame 500x200 gives
				// ratios 0.5 and 0.25, so the range is 0.5 to 1. At 0.5 the zoom box is 500x400,
				// and fitInto yields 500x200, the frame's own size.
				if (bitmapBuf.getWidth() < dw && bitmapBuf.getHeight() < dh) {
					if (zoomScale > 1.0) {
						zoomScale = 1.0;
					}
					if (imRatioX > imRatioY) {
						if (zoomScale < imRatioX) {
							zoomScale = imRatioX;
						}
					} else {
						if (zoomScale < imRatioY) {
							zoomScale = imRatioY;
						}
					}
				} else {
					if (zoomScale < 1.0) {
						zoomScale = 1.0;
					}
					if (imRatioX > imRatioY) {
						if (zoomScale > imRatioX) {
							zoomScale = imRatioX;
						}
					} else {
						if (zoomScale > imRatioY) {
							zoomScale = imRatioY;
						}
					}
				}
				// The zoom box is the surface scaled by zoomScale around its centre; at scale 2 on
				// 1000x800 it spans -500,-400 to 1500,1200.
				int zw = (int) ((double) dw * zoomScale);
				int zh = (int) ((double) dh * zoomScale);
				int x
					= (dw - zw) / 2;
				int y
					= (dh - zh) / 2;
				rcWhereDraw.set(
						x, y,
						x + zw, y + zh);
				fitInto(
						bitmapBuf.getWidth(),
						bitmapBuf.getHeight(),
						rcWhereDraw, rcDest);
				// Pan is limited to half the overflow on each side, so no gap opens at an edge: a
				// 2000-wide rcDest on a 1000-wide surface allows ox from -500 to 500. An axis that
				// fits gets its offset reset to 0 and stays centred.
				if (dw < rcDest.width()) {
					int limit
						= (rcDest.width() - dw) / 2;
					if (ox < -limit)
						ox = -limit;
					if (ox > limit)
						ox = limit;
				} else {
					ox = 0;
				}
				if (dh < rcDest.height()) {
					int limit
						= (rcDest.height() - dh) / 2;
					if (oy < -limit)
						oy = -limit;
					if (oy > limit)
						oy = limit;
				} else {
					oy = 0;
				}
				// A positive ox moves the image left, revealing its right side.
				rcDest.offset(-ox, -oy);
				// drawFrame keeps this rcDest as long as the frame size matches the cached one.
				drawFrame(bitmapBuf);
			}
		}
		lastZoomDiff = c;
		ret = true;
		return ret;
	}

	/**
	 * Returns to fit-to-surface and centred, but neither redraws nor recomputes rcDest; the values
	 * take effect on the next pinch, scroll, surface change or frame-size change.
	 */
	public final void resetZoom() {
		ox = 0;
		oy = 0;
		lastZoomDiff = 0.0;
		zoomScale = 1.0;
	}

	public final void drawFrame(Bitmap bitmapBuf) {
		// ok is false between surfaceDestroyed and surfaceCreated, so frames arriving then are
		// dropped.
		if (bitmapBuf == null || !ok || holder == null)
			return;
		int iw = bitmapBuf.getWidth();
		int ih = bitmapBuf.getHeight();
		// bitmap holds the last frame's size and also serves as the source rectangle covering the
		// whole frame; rcDest is rebuilt only when that size changes.
		if (iw != bitmap.width() || ih != bitmap.height()) {
			bitmap.set(0, 0, iw, ih);
			int zw = (int) ((double) dw * zoomScale);
			int zh = (int) ((double) dh * zoomScale);
			int x = (dw - zw) / 2;
			int y = (dh - zh) / 2;
			rcWhereDraw.set(x, y, x + zw, y + zh);
			fitInto(bitmap.width(), bitmap.height(), rcWhereDraw, rcDest);
			rcDest.offset(-ox, -oy);
		}
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			// Opaque black fills the areas the fitted frame leaves uncovered; when lockCanvas
			// returns null, nothing is drawn or posted.
			canvas.drawColor(-16777216);
			canvas.drawBitmap(bitmapBuf, bitmap, rcDest, paint);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public final boolean onDown(MotionEvent data) {
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent event) {
	}

	/**
	 * Pans only along an axis where the fitted frame overflows the surface. distanceX is the
	 * previous position minus the current one, so dragging left raises ox and shows more of the
	 * right side. Returns false when there is no frame to pan.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean scrolled = false;
		if (host.networkService != null) {
			if (holder != null) {
				Bitmap bitmapBuf = host.mRefBroadcastPassiveJNIBinder.getFrame();
				// Zero-size frames are skipped, because fitInto divides by these sizes.
				if (bitmapBuf != null && bitmapBuf.getWidth() != 0 && bitmapBuf.getHeight() != 0) {
					int zw = (int) ((double) dw * zoomScale);
					int zh = (int) ((double) dh * zoomScale);
					int x = (dw - zw) / 2;
					int y = (dh - zh) / 2;
					rcWhereDraw.set(x, y, x + zw, y + zh);
					fitInto(bitmapBuf.getWidth(), bitmapBuf.getHeight(), rcWhereDraw, rcDest);
					if (dw < rcDest.width()) {
						ox += (int) distanceX;
						int limit = (rcDest.width() - dw) / 2;
						if (ox < -limit)
							ox = -limit;
						if (ox > limit)
							ox = limit;
					}
					if (dh < rcDest.height()) {
						oy += (int) distanceY;
						int limit = (rcDest.height() - dh) / 2;
						if (oy < -limit)
							oy = -limit;
						if (oy > limit)
							oy = limit;
					}
					rcDest.offset(-ox, -oy);
					drawFrame(bitmapBuf);
					scrolled = true;
				}
			}
		}
		return scrolled;
	}

	@Override
	public final void onShowPress(MotionEvent event) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		return true;
	}

	/**
	 * Any touch shows the host's control bar; returning true claims every event for this view.
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		host.showControlBar();
		if (!this.zoomDiff(event))
			gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
			int height) {
		Log.d("belrenor", "surfaceChanged");
		dw = width;
		dh = height;
		// Calls onScroll with zero distances to rebuild rcDest for the new size, re-clamp the
		// offsets and redraw; the event arguments are never read there, so null is passed.
		this.onScroll(null, null, 0.0F, 0.0F);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.d("belrenor", "surfaceCreated");
		// ok is set first so that the drawFrame call below is not dropped.
		ok = true;
		dw = surfaceHolder.getSurfaceFrame().width();
		dh = surfaceHolder.getSurfaceFrame().height();
		Canvas c = this.holder.lockCanvas();
		if (c != null) {
			c.drawColor(-16777216);
			this.holder.unlockCanvasAndPost(c);
		}
		if (host.networkService != null) {
			this.drawFrame(host.mRefBroadcastPassiveJNIBinder.getFrame());
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.d("belrenor", "surfaceDestroyed");
		this.ok = false;
	}

	/**
	 * Flags 3 combine ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, smoothing the scaled frame.
	 */
	private final Paint paint = new Paint(3);
	/**
	 * Source rectangle and cached frame size; it stays empty until the first frame is drawn.
	 */
	private final Rect bitmap = new Rect();
	/**
	 * Where the frame is drawn on the surface, after fitting and panning.
	 */
	private final Rect rcDest = new Rect();
	/**
	 * The zoom box before the frame is fitted into it.
	 */
	private final Rect rcWhereDraw = new Rect();
	private boolean ok = false;
	private int dw = 0;
	private int dh = 0;
	/**
	 * Pan offsets in surface pixels, subtracted from rcDest.
	 */
	private int ox = 0;
	private int oy = 0;
	/**
	 * The finger distance at the previous pinch event; negative when no pinch is tracked.
	 */
	private double lastZoomDiff = 0.0;
	/**
	 * Size of the zoom box relative to the surface; 1.0 fits the frame to the surface.
	 */
	private double zoomScale = 1.0;
	private final GestureDetector gestureDetector;
	private StudentDemoPanel host;
	private SurfaceHolder holder;
}
