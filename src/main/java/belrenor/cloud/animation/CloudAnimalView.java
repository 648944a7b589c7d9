/*
 * Image view that pans a window of frameWidth pixels across a back and a front bitmap, drawing
 * both through the same source rectangle so a cross-fade between them stays aligned. scrollX is
 * the window's left edge and scrollRange the largest offset the front bitmap allows; both are
 * package-visible so other package code, such as the callbacks in the cached ProgressAnimation,
 * can move the window. The source rectangle is sized from the front bitmap, so the back bitmap
 * must be at least as large.
 */
package belrenor.cloud.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

public class CloudAnimalView extends ImageView {
	/**
	 * 动画视图类
	 */

	/**
	 * 动画相关变量
	 */
	private ProgressAnimation animation;

	int frameWidth; // view 宽度
	int scrollX; // 图像水平滚动位置
	/**
	 * Set once at first draw as front width minus view width: a 1200 px image in a 400 px view
	 * gives 800.
	 */
	int scrollRange;
	private Bitmap backBitmap;
	Bitmap frontBitmap;
	/**
	 * Start with the back image shown and the front hidden.
	 */
	private int backAlpha = 255;
	private int frontAlpha = 0;
	private Paint frontPaint = new Paint();
	private Paint backPaint = new Paint();
	private Rect destRect;
	private Context context;

	private CloudAnimalView(Context context) {
		super(context);
	}

	public CloudAnimalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CloudAnimalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 状态重置函数
	 */
	private void resetAlpha() {
		frontAlpha = 0;
		backAlpha = 255;
	}

	/**
	 * alpha设置函数
	 */
	private void setFrontAlpha(int alpha) {
		frontAlpha = alpha;

	}

	/**
	 * 位图载入函数
	 */
	private void loadBitmaps(int frontResId, int backResId) {
		// ARGB_8888 keeps full color and alpha for both decoded bitmaps.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Decoding the raw stream skips the density scaling decodeResource applies, so the bitmaps
		// keep their file pixel size.
		frontBitmap = BitmapFactory.decodeStream(getResources()
				.openRawResource(frontResId), null, options);
		backBitmap = BitmapFactory.decodeStream(
				getResources().openRawResource(backResId), null, options);
	}

	/**
	 * Only one animation is cached: whichever of createSlowScroll or createFastScroll runs first
	 * fixes the callback and duration, and the other then returns that same instance.
	 */
	private ProgressAnimation createSlowScroll() {

		if (animation == null) {
			animation = new ProgressAnimation(CloudAnimalView.this,
					new CloudAnimalSlideListener(CloudAnimalView.this));
			// 100 seconds per cycle, repeated without end.
			animation.setDuration(1000 * 100);
			animation.setRepeatCount(Animation.INFINITE); // 一直重复。
		}
		return animation;
	}

	private void setBackAlpha(int alpha) {
		backAlpha = alpha;
	}

	private ProgressAnimation createFastScroll() {
		if (animation == null) {
			animation = new ProgressAnimation(CloudAnimalView.this,
					new CloudAnimalBounceListener(CloudAnimalView.this));
			// 200 seconds per cycle, repeated without end.
			animation.setDuration(200 * 1000);
			animation.setRepeatCount(Animation.INFINITE); // 一直重复。
		}
		return animation;
	}

	@Override
	public void onDraw(Canvas canvas) {

		// Nothing is drawn until the front bitmap is loaded.
		if (frontBitmap != null) {
			// Read lazily because getWidth is 0 before layout; while it is 0 it is read again on
			// the next draw.
			if (frameWidth == 0) {
				frameWidth = getWidth();
			}
			if (scrollRange == 0) {
				scrollRange = frontBitmap.getWidth() - frameWidth;
			}
			if (destRect == null) {
				destRect = new Rect(0, 0, getWidth(), getHeight());
			}

			// Window in bitmap pixels from scrollX to scrollX + frameWidth at full height,
			// stretched onto the whole view.
			Rect src = new Rect(scrollX, 0, frameWidth + scrollX,
					frontBitmap.getHeight());

			// An alpha of 20 or below skips that layer.
			if (backAlpha > 20) {

				backPaint.setAlpha(backAlpha);
				canvas.drawBitmap(backBitmap, src, destRect, backPaint);
			}

			if (frontAlpha > 20) {

				frontPaint.setAlpha(frontAlpha);
				canvas.drawBitmap(frontBitmap, src, destRect, frontPaint);
			}

		}
	}
	
	
}
