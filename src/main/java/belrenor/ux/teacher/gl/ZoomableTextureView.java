/*
 * Holds pinch-zoom state for the video: the zoomed area vRect, the fitted video rect dst, pan
 * offsets and the previous finger spacing. The constructor installs the surface and touch
 * listeners, which share these fields and the owner's size and renderer. handlePinchZoom turns
 * changes in the distance between two fingers into a clamped zoom factor. It fits the video, with
 * width and height swapped when rotated, into a parent-centred area scaled by that factor. It then
 * clamps the pan and sends the rect to the renderer as the viewport.
 */
package belrenor.ux.teacher.gl;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;

/** TextureView that shows the decoded video and supports pinch zoom. */
public final class ZoomableTextureView extends TextureView {
	// zoomed area and the video rect fitted into it
	final Rect vRect = new Rect();
	final Rect dst = new Rect();
	/**
	 * Pan offsets, clamped to half the overflow and subtracted from dst.
	 */
	int mOffsetX = 0;
	int mOffsetY = 0;
	// values for the gesture
	double mPrevSpacing = 0.0;
	/**
	 * Multiple of the parent size used for vRect; starts at 1.0, meaning no zoom.
	 */
	double mZoomFactor = 1.0;
	boolean mIsInside = false;
	boolean mInDraging = false;
	int mPrevX = -1;
	int mPrevY = -1;
	final ButtonStyle owner;

	public ZoomableTextureView(ButtonStyle owner,Context context, AttributeSet attrs) {
		super(context, null);
		this.owner = owner;
		this.setSurfaceTextureListener(new PreviewSurfaceListener(this, owner));
		this.setOnTouchListener(new PreviewTouchListener(this, owner));
	}

	/**
	 * Fits a srcWidth x srcHeight area into bounds, keeping its aspect ratio,
	 * and writes the result to dst.
	 */
	private static void fitRect(int srcWidth, int srcHeight, Rect bounds, Rect dst) {
		double scalex = bounds.width() / (double)srcWidth;
		double scaley = bounds.height() / (double)srcHeight;
		// Example: 1280x720 into 1920x1200 gives scalex 1.5 and scaley 1.67, so the width is used:
		// (0, 60) to (1920, 1140).
		if (scalex > scaley) {
			// use height
			dst.left = (int)(bounds.left + (bounds.width() - srcWidth * scaley) / 2);
			dst.top = (int)(bounds.top);
			dst.right  = (int)(dst.left + srcWidth * scaley);
			dst.bottom  = (int)(bounds.top + srcHeight * scaley);
		} else {
			// use width
			
			dst.left = (int)(bounds.left);
			dst.top = (int)(bounds.top + (bounds.height() - srcHeight * scalex) / 2);
			dst.right  = (int)(bounds.left + srcWidth * scalex);
			dst.bottom  = (int)(dst.top + srcHeight * scalex);
		}
	}
	

	/**
	 * @param event
	 * @return  event deal    result
	 */
	boolean handlePinchZoom(MotionEvent event) {
		boolean result = false;

		// do/while(false) lets each break jump to the single return.
		do {
			// Only exactly two pointers zoom; three or more return false.
			int count = event.getPointerCount();
			if (count == 2) {
				// Compares the raw action, pointer bits included: ACTION_POINTER_2_UP is the
				// second finger lifting. A spacing of -1 makes the next pinch start fresh.
				if (event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_POINTER_2_UP) {
					// Two finger touch end
					mPrevSpacing = -1.0;
					result = true;
					break;
				}
				MotionEvent.PointerCoords point0 = new MotionEvent.PointerCoords();
				MotionEvent.PointerCoords point1 = new MotionEvent.PointerCoords();
				event.getPointerCoords(0, point0);
				event.getPointerCoords(1, point1);

				double spacing = Math.sqrt(Math.pow(point0.x - point1.x, 2.0)
						+ Math.pow(point0.y - point1.y, 2.0));

				// A negative spacing means no pinch in progress; any value of 0 or more, the
				// initial 0.0 included, serves as the previous distance.
				if (mPrevSpacing >= 0) {
					// Truncated to whole pixels, so sub-pixel motion counts as no change and only
					// moves the reference.
					int dSpacing = (int)(spacing - mPrevSpacing);
					if (dSpacing == 0) {
						mPrevSpacing = spacing;
						result = true;
						break;
					}
					// 200 px of spread changes the factor by 1.0, so spreading 50 px adds 0.25.
					mZoomFactor += (dSpacing / 200.0);
					int w = owner.videoRect.width();
					int h = owner.videoRect.height();
					if (owner.rotation == 90 || owner.rotation == 270) {
						w = owner.videoRect.height();
						h = owner.videoRect.width();
					}
					double x = w / (double) owner.parentWidth;
					double y = h / (double) owner.parentHeight;
					// A video smaller than the parent keeps the factor between its larger size
					// ratio and 1.0; otherwise the factor stays between 1.0 and that ratio. For
					// 640x360 in 1920x1080 the range is [0.333, 1]; for 3840x2160 it is [1, 2].
					if (w < owner.parentWidth && h < owner.parentHeight) {
						// 放大
						if (mZoomFactor > 1.0) {
							mZoomFactor = 1.0;
						}
						if (x > y) {
							if (mZoomFactor < x) {
								mZoomFactor = x;
							}
						} else {
							if (mZoomFactor < y) {
								mZoomFactor = y;
							}
						}
					} else {
						// 缩小
						if (mZoomFactor < 1.0) {
							mZoomFactor = 1.0;
						}
						if (x > y) {
							if (mZoomFactor > x) {
								mZoomFactor = x;
							}
						} else {
							if (mZoomFactor > y) {
								mZoomFactor = y;
							}
						}
					}
					Log.d("monotor", " dst:" + dst.toString() + " mZoomFactor:" + mZoomFactor + " yZoomFactor:" + y + " x:" + x);
					// vRect is the parent scaled and centred: factor 2 on 1920x1080 gives
					// 3840x2160 starting at (-960, -540).
					int mZoomPixelW = (int)((double)owner.parentWidth * mZoomFactor);
					int mZoomPixelH = (int)((double)owner.parentHeight * mZoomFactor);
					int starX = (owner.parentWidth - mZoomPixelW) / 2;
					int starY = (owner.parentHeight - mZoomPixelH) / 2;
					vRect.set(starX, starY, starX + mZoomPixelW, starY + mZoomPixelH);
					fitRect(w, h, vRect, dst);
					
					// Pan is limited to half the overflow, ±960 for a 3840-wide dst on a 1920
					// parent, and reset to 0 when nothing overflows.
					if (owner.parentWidth < dst.width()) {
						int threshold = (dst.width() - owner.parentWidth) / 2;
						if (mOffsetX < -threshold) {
							mOffsetX = -threshold;
						}
						if (mOffsetX > threshold) {
							mOffsetX = threshold;
						}
					} else {
						mOffsetX = 0;
					}
					if (owner.parentHeight < dst.height()) {
						int threshold = (dst.height() - owner.parentHeight) / 2;
						if (mOffsetY < -threshold) {
							mOffsetY = -threshold;
						}
						if (mOffsetY > threshold) {
							mOffsetY = threshold;
						}
					} else {
						mOffsetY = 0;
					}
					dst.offset(-mOffsetX, -mOffsetY);
					Log.d("monotor", " dst:" + dst.toString());
					// The viewport may start at negative coordinates or extend past the parent
					// while zoomed.
					owner.renderer.setViewport(dst.left, dst.top, dst.width(), dst.height(), -1);
				}
				
				// Stored after every two-finger move event, so the next delta is measured from
				// here.
				mPrevSpacing = spacing;
				result = true;
			} else if (mPrevSpacing >= 0 && count == 1) {
				// Pinch zoom end
				mPrevSpacing = -1.0;
				result = true;
			}
		} while(false);
		return result;
	}
}
