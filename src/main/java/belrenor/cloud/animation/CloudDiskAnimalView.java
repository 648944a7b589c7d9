/*
 * Ring progress indicator that reveals a bitmap clockwise from the top. Each draw copies the
 * background bitmap, chosen by the enabled flag, into a mutable ARGB_8888 copy and erases the part
 * not yet reached with a wide, fully transparent arc drawn in SRC mode. currentProgress out of
 * maxProgress sets how much stays visible; targetProgress is only stored here, and both are
 * package-visible so other package code can read or advance them. startProgress resets, records
 * the target and flag, and starts the cached one-second animation, whose progress callback comes
 * from setProgressListener.
 */
package belrenor.cloud.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import belrenor.classroom.teacher.R;
import belrenor.app.DensityUtil;

public class CloudDiskAnimalView extends ImageView {
	private Context context;
	private static final float ringWidthDp = 40f;
	private static final int animDuration = 1000;
	private float maxProgress = 100f;
	private float strokeWidth;
	float currentProgress = 0;
	float targetProgress = 0;
	private RectF arcBounds;
	private Paint arcPaint;
	private Bitmap background;
	private Paint bitmapPaint = new Paint();
	private ProgressAnimation progressAnimation;
	private boolean enabled;
	private ProgressCallback progressListener;

	public CloudDiskAnimalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CloudDiskAnimalView(Context context) {
		super(context);
		this.context = context;
	}

	public CloudDiskAnimalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Clearing background makes onDraw decode it again with the current enabled flag.
	 */
	private void reset() {
		currentProgress = 0f;
		background = null;
		enabled = false;
	}

	/**
	 * Built once; the callback passed on the first call stays, so a listener set after the first
	 * startProgress is not used.
	 */
	private ProgressAnimation createProgressAnimation(ProgressCallback progress) {
		if (progressAnimation == null) {
			progressAnimation = new ProgressAnimation(CloudDiskAnimalView.this,
					new CloudDiskProgressUpdater(CloudDiskAnimalView.this, progress));
			progressAnimation.setDuration(animDuration);

		}
		return progressAnimation;

	}

	public final void startProgress(float targetProgress, boolean enabled) {
		this.reset();
		this.targetProgress = targetProgress;
		// Assigned after reset, which sets enabled to false; the matching background is then
		// decoded on the next draw.
		this.enabled = enabled;
		ProgressCallback progress = this.progressListener;
			progressAnimation = this.createProgressAnimation(progress);
		this.startAnimation(progressAnimation);
	}

	public final void setProgressListener(ProgressCallback progressListener) {
		this.progressListener = progressListener;
	}

	/**
	 * Decodes the matching drawable right away rather than on the next draw.
	 */
	public final void setProgressEnabled(boolean enabled) {
		this.enabled = enabled;
		this.background = BitmapFactory.decodeResource(getResources(),
				this.enabled ? R.drawable.cloud_disk_progress_enable
						: R.drawable.cloud_disk_progress_disable);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int viewWidth = getWidth(); // this is the view's width
		int viewHeight = getHeight(); // this is the view's height

		strokeWidth = DensityUtil.getDensity(context) * ringWidthDp;
		if (background == null) {
			background = BitmapFactory.decodeResource(
					getResources(),
					enabled ? R.drawable.cloud_disk_progress_enable
							: R.drawable.cloud_disk_progress_disable);
		}
		// A working copy, so erasing pixels never alters the decoded background.
		Bitmap dest = background.copy(Bitmap.Config.ARGB_8888, true);

		Canvas destCanvas = new Canvas(dest);

		if (arcPaint == null) {
			arcPaint = new Paint();
			arcPaint.setAntiAlias(true);
			// 100 px wider than the ring so the erased band reaches well past the ring's edges.
			arcPaint.setStrokeWidth(strokeWidth + 100);
			arcPaint.setStyle(Paint.Style.STROKE);
			// Alpha 0 with SRC mode writes transparent pixels, erasing rather than painting.
			arcPaint.setAlpha(0);
			arcPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC));
		}

		// Computed once from the bitmap's size, not the view's.
		if (arcBounds == null) {
			arcBounds = new RectF();
			arcBounds.left = strokeWidth / 2;
			arcBounds.top = strokeWidth / 2;
			arcBounds.right = dest.getWidth() - strokeWidth / 2 - 1; // 1 for pixel(s) adjust
			arcBounds.bottom = dest.getHeight() - strokeWidth / 2 - 1;
		}

		// The erased arc runs from the progress point back to the top: at 25 of 100 it starts at 0
		// degrees (three o'clock) and sweeps 270, leaving twelve to three visible.
		float startAngle = currentProgress / maxProgress * 360 - 90;
		float restAngle = 360 - currentProgress / maxProgress * 360;
		destCanvas.drawArc(arcBounds, startAngle, restAngle, false, arcPaint);

		// Centers the copy in the view, shifted one more pixel up and left.
		canvas.drawBitmap(dest, (viewWidth - dest.getWidth()) / 2 - 1,
				(viewHeight - dest.getHeight()) / 2 - 1, bitmapPaint);
	}

}
