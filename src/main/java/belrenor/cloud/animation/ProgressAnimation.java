/*
 * Animation that applies no transformation of its own but reports its time, linear from 0 to 1, to
 * a ProgressCallback: onStart when it is initialized and onProgress on each frame.
 */
package belrenor.cloud.animation;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

public final class ProgressAnimation extends Animation {
	private ImageView target;
	private ProgressCallback listener;

	public ProgressAnimation(ImageView target, ProgressCallback listener) {
		this.listener = listener;
	};

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation t) {
		// With the linear interpolator from initialize, interpolatedTime is the elapsed fraction:
		// 500 ms into a 2000 ms run gives 0.25.
		super.applyTransformation(interpolatedTime, t);
		if (listener != null) {
			listener.onProgress(interpolatedTime);
		}
	};

	@Override
	public final void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		// Set before super.initialize, replacing any interpolator set earlier, so callbacks get
		// progress proportional to time.
		this.setInterpolator(new LinearInterpolator());
		super.initialize(width, height, parentWidth, parentHeight);
		if (listener != null) {
			// initialize runs once the view starts the animation, before the first frame's
			// progress call.
			listener.onStart();
		}
	};
}
