/*
 * Draws three concentric soft rings, each a filled circle whose radial gradient is clear over the
 * inner half of its radius and then blends toward the third, white color at the edge. Radii are
 * outerScale, middleScale and innerScale times half the view's shorter side, and ringAlpha sets
 * the paint alpha. These values are package-visible and start at fixed ratios; a repeating
 * two-second ProgressAnimation with a LightRingAnimationListener is built once and reused, so
 * other package code can change them between frames.
 */
package belrenor.cloud.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

public class LightRingImageView extends ImageView {
	private Context context;
	private static final long pulseDuration = 2 * 1000;
	/**
	 * Fractions of half the shorter side: on a 200 px view the rings have radii 95, 75 and 55.
	 */
	private static final float outerRatio = 0.95f;
	private static final float middleRatio = 0.75f;
	private static final float innerRatio = 0.55f;
	private ProgressAnimation pulseAnimation;
	float outerScale = outerRatio;
	float middleScale = middleRatio;
	float innerScale = innerRatio;
	/**
	 * Paint alpha, 0..255, applied to all three rings.
	 */
	int ringAlpha = 100;
	private int mode;

	/**
	 * Null positions spread the three colors evenly at 0, 0.5 and 1 of each radius.
	 */
	private static final int[] ringColors = new int[] { 0x00000000,
			0x00000000, 0x64ffffff };
	private Paint ringPaint = new Paint();

	private LightRingImageView(Context context) {
		super(context);
	}

	public LightRingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LightRingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Reuses the cached animation, which repeats until cancelled.
	 */
	private void startPulse() {
		if (pulseAnimation == null) {
			pulseAnimation = new ProgressAnimation(LightRingImageView.this,
					new LightRingAnimationListener(LightRingImageView.this));
			pulseAnimation.setRepeatCount(Animation.INFINITE);
			pulseAnimation.setDuration(pulseDuration);
		}

		this.startAnimation(pulseAnimation);

	}

	/**
	 * startPulse or createPulseAnimation must have run first, as pulseAnimation is null before
	 * that.
	 */
	private void stopPulse() {
		pulseAnimation.cancel();
	}

	private ProgressAnimation createPulseAnimation() {
		if (pulseAnimation == null) {
			pulseAnimation = new ProgressAnimation(LightRingImageView.this,
					new LightRingAnimationListener(LightRingImageView.this));
			pulseAnimation.setRepeatCount(Animation.INFINITE);
			pulseAnimation.setDuration(pulseDuration);
		}
		return pulseAnimation;

	}

	@Override
	protected void onDraw(Canvas canvas) {

		int viewSize = getWidth(); // this is the view's width

		// Uses the shorter side, so the rings fit a non-square view inside a square at the
		// top-left.
		viewSize = viewSize == getHeight() ? viewSize : Math.min(viewSize, getHeight());

		// Integer division happens before the float conversion: 101 px gives 50.
		float radius = viewSize / 2;

		// Each circle is drawn with the same radius as its gradient, so REPEAT tiling beyond that
		// radius never shows.
		RadialGradient outerShader = new RadialGradient(viewSize / 2,
				viewSize / 2, outerScale * radius, ringColors, null,
				Shader.TileMode.REPEAT);
		RadialGradient middleShader = new RadialGradient(viewSize / 2,
				viewSize / 2, middleScale * radius, ringColors, null,
				Shader.TileMode.REPEAT);
		RadialGradient innerShader = new RadialGradient(viewSize / 2,
				viewSize / 2, innerScale * radius, ringColors, null,
				Shader.TileMode.REPEAT);

		// The paint's alpha scales the shader colors, so one value fades all three rings.
		ringPaint.setAlpha(ringAlpha);
		ringPaint.setShader(outerShader);
		canvas.drawCircle(viewSize / 2, viewSize / 2, outerScale * radius,
				ringPaint);
		ringPaint.setShader(middleShader);
		canvas.drawCircle(viewSize / 2, viewSize / 2, middleScale * radius,
				ringPaint);
		ringPaint.setShader(innerShader);
		canvas.drawCircle(viewSize / 2, viewSize / 2, innerScale * radius,
				ringPaint);

	}

}
