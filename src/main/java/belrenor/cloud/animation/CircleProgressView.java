/*
 * Round progress widget. onDraw paints a white disc at backgroundAlpha, the icon bitmap at
 * iconAlpha, and a purple arc clockwise from twelve o'clock whose sweep is progress out of
 * maxProgress, at ringAlpha. These drawing fields are package-visible; inside this class only
 * resetProgress changes them, so other package code, such as the callbacks given to the two cached
 * ProgressAnimation instances, can write them directly. startRotation resets and runs the
 * two-second animation, startFade runs the one-second one, and setIconAndText supplies the icon
 * resource and keeps the AnimalTextView in textView.
 */
package belrenor.cloud.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import belrenor.app.DensityUtil;

public class CircleProgressView extends ImageView {
	private Context context;
	private static final float ringWidthDp = 5f;
	private static final float ringPaddingDp = 8f;
	
	private static final long rotateDuration = 2*1000;
	private static final long fadeDuration = 1 * 1000;
	/**
	 * Divisor for the arc: progress 25 of 100 sweeps 90 degrees.
	 */
	private int maxProgress = 100;
	int progress = 0;
	int backgroundAlpha = 0;
	int iconAlpha = 0;
	/**
	 * Starts opaque while the other alphas start at 0, matching resetProgress.
	 */
	int ringAlpha = 255;
	/**
	 * Recomputed on every draw from ringWidthDp.
	 */
	private float ringStrokeWidth;
	/**
	 * Computed once from the first draw's size; later size changes keep the old bounds.
	 */
	private RectF ringBounds;
	private Paint ringPaint;
	private Paint backgroundPaint;
	private int iconResId = 0;
	private Paint iconPaint = new Paint();
	AnimalTextView textView;
	private ProgressAnimation rotateAnimation;
	private ProgressAnimation fadeAnimation;


	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CircleProgressView(Context context) {
		super(context);
		this.context = context;
	}

	public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	/**
	 * Created once; the listener is attached only at creation, so later calls don't replace it.
	 */
	private ProgressAnimation createRotateAnimation(Animation.AnimationListener listener) {
		if (rotateAnimation == null) {
			rotateAnimation = new ProgressAnimation(CircleProgressView.this,
					new CircleProgressStepUpdater(CircleProgressView.this));

			rotateAnimation.setDuration(rotateDuration);

			rotateAnimation.setAnimationListener(listener);
		}
		return rotateAnimation;

	}
	
	private ProgressAnimation createFadeAnimation() {
		if (fadeAnimation == null) {
			fadeAnimation = new ProgressAnimation(
					CircleProgressView.this,
					new CircleProgressFadeUpdater(CircleProgressView.this));
			fadeAnimation.setDuration(fadeDuration);
		}
		return fadeAnimation;
	}

	public final void resetProgress() {
		progress = 0;
		backgroundAlpha = 0;
		iconAlpha = 0;
		ringAlpha = 255;
	}
	
	public final void setIconAndText(int iconResId, AnimalTextView textView) {
		this.iconResId = iconResId;
		this.textView = textView ;
	}

	/**
	 * Resets first so the arc starts from zero. The listener from the first call is the one kept;
	 * listeners passed later are not attached.
	 */
	public final void startRotation(Animation.AnimationListener listener) {
		resetProgress();
		if (rotateAnimation == null) {
			rotateAnimation = new ProgressAnimation(CircleProgressView.this, new CircleProgressStepUpdater(CircleProgressView.this));
			rotateAnimation.setDuration(rotateDuration);
			rotateAnimation.setAnimationListener(listener);
		}
		this.startAnimation(rotateAnimation);
	}
	
	/**
	 * Unlike startRotation, leaves the current state as it is.
	 */
	public final void startFade() {
		if (fadeAnimation == null) {
			fadeAnimation = new ProgressAnimation(
					CircleProgressView.this,
					new CircleProgressFadeUpdater(CircleProgressView.this));
			fadeAnimation.setDuration(fadeDuration);
		}
		this.startAnimation(fadeAnimation);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewWidth = getWidth(); // this is the view's width
		int viewHeight = getHeight(); // this is the view's height
		// A non-square view is treated as a square of its shorter side, anchored at the top-left.
		if (viewWidth != viewHeight) {
			viewHeight = viewWidth = Math.min(viewWidth, viewHeight);
		}


		// The paint is created once; its alpha follows backgroundAlpha on every draw.
		if (backgroundPaint == null) {	
			backgroundPaint = new Paint();
			backgroundPaint.setColor(0xffffffff);// Color.WHITE
		}
		backgroundPaint.setAlpha(backgroundAlpha);
		// The disc fills that square: center and radius are both half its side.
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, backgroundPaint);


		// Decoded on each draw and drawn unscaled at the top-left.
		if (iconResId != 0) {

			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					iconResId);
			iconPaint.setAlpha(iconAlpha);
			canvas.drawBitmap(bitmap, 0, 0, iconPaint);

	

		}

		// Stroke width is ringWidthDp times the value DensityUtil.getDensity returns.
		ringStrokeWidth = DensityUtil.getDensity(context) * ringWidthDp;

		// Built once; the color set here is replaced before each arc draw below.
		if (ringPaint == null) {

			ringPaint = new Paint();
			ringPaint.setAntiAlias(true);
			ringPaint.setColor(Color.rgb(233, 233, 233));
			canvas.drawColor(Color.TRANSPARENT);	
			ringPaint.setStrokeWidth(ringStrokeWidth);
			ringPaint.setStyle(Paint.Style.STROKE);
		}

		if (ringBounds == null) {
			ringBounds = new RectF();
			// Inset by padding plus half the stroke so the stroke's outer edge stays inside the
			// padding: if getDensity returns 2, stroke is 10 and padding 16, so left = 21 and, on
			// a 200 px view, right = 179.
			float paddingPx = ringPaddingDp * DensityUtil.getDensity(context);
			ringBounds.left = paddingPx + ringStrokeWidth / 2;
			ringBounds.top = paddingPx + ringStrokeWidth / 2;
			ringBounds.right = viewWidth - ringStrokeWidth / 2 - paddingPx;
			ringBounds.bottom = viewHeight - ringStrokeWidth / 2 - paddingPx;
		}

		ringPaint.setColor(Color.rgb(0xc2, 0x1c, 0xdb));
		ringPaint.setAlpha(ringAlpha);

		// Float division: progress 50 gives 0.5 and a 180-degree sweep; progress above maxProgress
		// gives a full circle.
		float percent = (float) progress / (float) maxProgress;

		// -90 starts the arc at the top; a positive sweep runs clockwise.
		canvas.drawArc(ringBounds, -90, 360 * percent, false, ringPaint);

	}


}
