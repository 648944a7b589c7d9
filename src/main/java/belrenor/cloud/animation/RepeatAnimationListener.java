/*
 * Animation listener base that ignores repeats; subclasses implement start and end.
 */
package belrenor.cloud.animation;

import android.view.animation.Animation;

public abstract class RepeatAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
