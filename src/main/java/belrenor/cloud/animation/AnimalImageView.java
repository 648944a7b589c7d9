/*
 * Image view that can fade a second bitmap, loaded from imageResId, over its normal image. onDraw
 * paints the image at viewAlpha, then the decoded resource stretched over the whole view at
 * overlayAlpha. ProgressAnimation instances built lazily with progress callbacks supply new alpha
 * values and invalidate, so each animation frame redraws. The fade-in and fade-out animations are
 * each created once and cached; later calls reuse them and only swap the end listener, so the
 * progress callback from the first call stays attached.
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

public class AnimalImageView extends ImageView {
	private Context context;
	private int viewAlpha = 255;
	/**
	 * Package-visible so progress callbacks can write it directly; 0 hides the overlay.
	 */
	int overlayAlpha = 0;
	private int imageResId;
	private Paint overlayPaint = new Paint();
	private Bitmap bitmap;
	/**
	 * Milliseconds, shared by both fade directions.
	 */
	private static final long fadeDuration = 1000;
	private ProgressAnimation fadeInAnimation;
	private ProgressAnimation fadeOutAnimation;
	/**
	 * Sized once at the first overlay draw; later size changes don't update it.
	 */
	private Rect destRect;

	private AnimalImageView(Context context) {
		super(context);
	}

	public AnimalImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimalImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Adding 0.5 before truncating rounds to nearest: 3 dp at scaled density 1.5 gives 4.5 + 0.5 =
	 * 5.
	 */
	private static int dpToPx(Context cx, float dp) {
		return (int) (dp * cx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * Built on first call with an ImageAlphaProgressListener; each call replaces only the end
	 * listener.
	 */
	private ProgressAnimation fadeIn(final Animation.AnimationListener listener) {
		if (fadeInAnimation == null) {
			fadeInAnimation = new ProgressAnimation(AnimalImageView.this,
					new ImageAlphaProgressListener(AnimalImageView.this));
			fadeInAnimation.setDuration(fadeDuration);
		}
		fadeInAnimation.setAnimationListener(listener);
		return fadeInAnimation;
	}

	/**
	 * Unlike fadeIn, leaves the end listener as it was.
	 */
	private ProgressAnimation fadeInWith(ProgressCallback callback) {
		if (fadeInAnimation == null) {
			fadeInAnimation = new ProgressAnimation(AnimalImageView.this,
					new AnimalImageProgressListener(AnimalImageView.this,
							callback));
			fadeInAnimation.setDuration(fadeDuration);
		}
		return fadeInAnimation;
	}

	private ProgressAnimation fadeInWithListener(
			ProgressCallback progressListener, Animation.AnimationListener listener) {
		if (fadeInAnimation == null) {
			fadeInAnimation = new ProgressAnimation(AnimalImageView.this,
					new AnimalImageProgressListener(AnimalImageView.this,
							progressListener));
			fadeInAnimation.setDuration(fadeDuration);
		}
		fadeInAnimation.setAnimationListener(listener);
		return fadeInAnimation;
	}

	/**
	 * Back to the start state: base image fully opaque, overlay hidden.
	 */
	private void resetAlpha() {
		overlayAlpha = 0;
		viewAlpha = 255;
	}

	private void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}

	private int getImageResId() {
		return this.imageResId;
	}

	/**
	 * Same caching as fadeIn, with an ImageFadeUpdater as the progress callback.
	 */
	private ProgressAnimation fadeOut(final Animation.AnimationListener listener) {
		if (fadeOutAnimation == null) {
			fadeOutAnimation = new ProgressAnimation(AnimalImageView.this,
					new ImageFadeUpdater(AnimalImageView.this));
			fadeOutAnimation.setDuration(fadeDuration);
		}
		fadeOutAnimation.setAnimationListener(listener);
		return fadeOutAnimation;

	}

	private ProgressAnimation fadeOutWith(final ProgressCallback progress) {
		if (fadeOutAnimation == null) {
			fadeOutAnimation = new ProgressAnimation(AnimalImageView.this,
					new ChainedImageFadeListener(AnimalImageView.this, progress));
			fadeOutAnimation.setDuration(fadeDuration);
		}
		return fadeOutAnimation;
	}

	private ProgressAnimation fadeOutWithListener(ProgressCallback progress,
			Animation.AnimationListener listener) {
		if (fadeOutAnimation == null) {
			fadeOutAnimation = new ProgressAnimation(AnimalImageView.this,
					new ChainedImageFadeListener(AnimalImageView.this, progress));
			fadeOutAnimation.setDuration(fadeDuration);
		}
		fadeOutAnimation.setAnimationListener(listener);
		return fadeOutAnimation;
	}

	private int getOverlayAlpha() {
		return this.overlayAlpha;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Values of 20 or below skip drawing, treating a nearly transparent layer as hidden.
		if (viewAlpha > 20) {
			this.setAlpha(viewAlpha);
			super.onDraw(canvas);
		}
		// The overlay needs both a resource id and an alpha above the same threshold of 20.
		if (imageResId != 0 && overlayAlpha > 20) {

			overlayPaint.setAlpha(overlayAlpha);

			// Decoded once and kept; a later change of imageResId does not reload it.
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						imageResId);

			}
			if (destRect == null) {
				destRect = new Rect(0, 0, this.getWidth(), this.getHeight());
			}
			// decodeResource returns null when the resource can't be decoded, and the draw is then
			// skipped.
			if (bitmap != null) {
				// A null source rect takes the whole bitmap, scaled into destRect.
				canvas.drawBitmap(bitmap, null, destRect, overlayPaint);
			}

		}

	}

}
