/*
 * Animation listener base that ignores start and repeat, leaving subclasses to implement only
 * onAnimationEnd.
 */
package belrenor.cloud.animation;

import android.view.animation.Animation;

public abstract class SimpleAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationRepeat(Animation animation) {
	
	}

	@Override
	public void onAnimationStart(Animation animation) {
	
	}

}
