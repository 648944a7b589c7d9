/*
 * Builds translate-plus-alpha animation pairs. Static helpers make single alpha or translate
 * animations with a duration and reverse repeat mode; instance getters lazily combine one of each
 * into an AnimationSet whose children share its interpolator, caching it so repeated calls return
 * the same set. Slide sets move up from 100, 200, 300 or 400 px below while fading in over 1, 1.5,
 * 2 or 2.5 seconds; fade-out sets move down by the same distances while fading out, each over one
 * second.
 */
package belrenor.cloud.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 
 * 提供一些平移加透明度的组合动画
 * 
 */
public final class AnimationSetFactory {
	/**
	 * REVERSE only matters once a repeat count above zero is set, as createAlphaRepeat does.
	 */
	private static AlphaAnimation createAlpha(float fromAlpha, float toAlpha,
			long duration) {
		AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
		animation.setDuration(duration);
		animation.setRepeatMode(Animation.REVERSE);
		return animation;
	}

	/**
	 * repeatCount 2 plays three passes: forward, backward, forward.
	 */
	private static AlphaAnimation createAlphaRepeat(float fromAlpha,
			float toAlpha, long duration, int repeatCount) {
		AlphaAnimation animation = createAlpha(fromAlpha, toAlpha, duration);
		animation.setRepeatCount(repeatCount);
		return animation;
	}

	/**
	 * With fill true the view keeps the end alpha after the animation stops instead of returning
	 * to its own.
	 */
	private static AlphaAnimation createAlphaFill(float fromAlpha,
			float toAlpha, long duration, boolean fill) {
		AlphaAnimation animation = createAlpha(fromAlpha, toAlpha, duration);
		animation.setFillAfter(fill);
		return animation;
	}

	/**
	 * Deltas are absolute pixels relative to the view's own position, positive y downward.
	 */
	private static TranslateAnimation createTranslate(float fromXDelta,
			float toXDelta, float fromYDelta, float toYDelta, long duration) {
		TranslateAnimation animation = new TranslateAnimation(fromXDelta,
				toXDelta, fromYDelta, toYDelta);
		animation.setDuration(duration);
		animation.setRepeatMode(Animation.REVERSE);
		return animation;

	}

	/**
	 * Repeats alternate direction because createTranslate sets REVERSE.
	 */
	private static TranslateAnimation createTranslateRepeat(float fromXDelta,
			float toXDelta, float fromYDelta, float toYDelta, long duration,
			int repeatCount) {
		TranslateAnimation animation = createTranslate(fromXDelta, toXDelta,
				fromYDelta, toYDelta, duration);
		animation.setRepeatCount(repeatCount);
		return animation;
	}

	/**
	 * 从下方100处移回原位并且从0到完全不透明的动画
	 */
	private AnimationSet slideSetSmall;

	/**
	 * AnimationSet(true) makes both children use the set's interpolator; the set is built once and
	 * cached.
	 */
	private AnimationSet getSlideSetSmall() {
		if (slideSetSmall == null) {
			slideSetSmall = new AnimationSet(true);
			// Both children last 1000 ms so the movement and the fade end together.
			TranslateAnimation translate = createTranslate(0F, 0F, 100F, 0F,
					1000L);
			AlphaAnimation alpha = createAlpha(0F, 1.0F, 1000L);

			slideSetSmall.addAnimation(translate);
			slideSetSmall.addAnimation(alpha);
		}
		return slideSetSmall;
	}

	private AnimationSet slideSetMedium;

	/**
	 * Same shape as the small set, with 200 px and 1500 ms.
	 */
	private AnimationSet getSlideSetMedium() {
		if (slideSetMedium == null) {
			slideSetMedium = new AnimationSet(true);
			TranslateAnimation translate = createTranslate(0F, 0F, 200F, 0F,
					1500L);

			AlphaAnimation alpha = createAlpha(0F, 1.0F, 1500L);
			slideSetMedium.addAnimation(translate);
			slideSetMedium.addAnimation(alpha);
		}
		return slideSetMedium;
	}
	
	private AnimationSet slideSetLarge;
	/**
	 * Same shape, with 300 px and 2000 ms.
	 */
	private AnimationSet getSlideSetLarge() {
		if (slideSetLarge == null) {
			slideSetLarge = new AnimationSet(true);
			TranslateAnimation translate = createTranslate(0F, 0F, 300F, 0F,
					2000L);

			AlphaAnimation alpha = createAlpha(0F, 1.0F, 2000L);
			slideSetLarge.addAnimation(translate);
			slideSetLarge.addAnimation(alpha);
		}
		return slideSetLarge;
	}
	private AnimationSet slideSetXLarge;

	/**
	 * Same shape, with 400 px and 2500 ms.
	 */
	private AnimationSet getSlideSetXLarge() {
		if (slideSetXLarge == null) {
			slideSetXLarge = new AnimationSet(true);
			TranslateAnimation translate = createTranslate(0F, 0F, 400F, 0F,
					2500L);

			AlphaAnimation alpha = createAlpha(0F, 1.0F, 2500L);
			slideSetXLarge.addAnimation(translate);
			slideSetXLarge.addAnimation(alpha);
		}
		return slideSetXLarge;
	}
	
	private AnimationSet fadeOutDown100;

	/**
	 * Reverse of the slide: from the resting position down 100 px while going from opaque to
	 * clear, over 1000 ms.
	 */
	private AnimationSet getFadeOutDown100() {
		if (fadeOutDown100 == null) {
			fadeOutDown100 = new AnimationSet(true);
			TranslateAnimation translate = createTranslate(0F, 0F, 0F, 100F,
					1000L);

			AlphaAnimation alpha = createAlpha(1.0F, 0F, 1000L);
			fadeOutDown100.addAnimation(translate);
			fadeOutDown100.addAnimation(alpha);
		}
		return fadeOutDown100;
	}
	private AnimationSet fadeOutDown200;

	/**
	 * As above with 200 px, still 1000 ms, so it moves twice as fast.
	 */
	private AnimationSet getFadeOutDown200() {
		if (fadeOutDown200 == null) {
			fadeOutDown200 = new AnimationSet(true);
			TranslateAnimation translate = createTranslate(0F, 0F, 0F, 200F,
					1000L);

			AlphaAnimation alpha = createAlpha(1.0F, 0F, 1000L);
			fadeOutDown200.addAnimation(translate);
			fadeOutDown200.addAnimation(alpha);
		}
		return fadeOutDown200;
	}
	
	private AnimationSet fadeOutDown300;

	/**
	 * As above with 300 px in 1000 ms.
	 */
	private AnimationSet getFadeOutDown300() {
		if (fadeOutDown300 == null) {
			fadeOutDown300 = new AnimationSet(true);
			TranslateAnimation translate = createTranslate(0F, 0F, 0F, 300F,
					1000L);

			AlphaAnimation alpha = createAlpha(1.0F, 0F, 1000L);
			fadeOutDown300.addAnimation(translate);
			fadeOutDown300.addAnimation(alpha);
		}
		return fadeOutDown300;
	}
	
	private AnimationSet fadeOutDown400;
	/**
	 * As above with 400 px in 1000 ms.
	 */
	private AnimationSet getFadeOutDown400() {
		if (fadeOutDown400 == null) {
			fadeOutDown400 = new AnimationSet(true);
			TranslateAnimation translate = createTranslate(0F, 0F, 0F, 400F,
					1000L);

			AlphaAnimation alpha = createAlpha(1.0F, 0F, 1000L);
			fadeOutDown400.addAnimation(translate);
			fadeOutDown400.addAnimation(alpha);
		}
		return fadeOutDown400;
	}
}
