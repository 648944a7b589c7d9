/*
 * Drives a row whose child 0 is a CircleProgressView and child 1 an AnimalTextView. setCircleIcon
 * must run first: it looks up both children, hands the icon and text view to the progress view,
 * and resets both. playCircle and playCircleThen then start the progress view's fade or rotation
 * and report the end through an AnimalCallback.
 */
package belrenor.cloud.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import belrenor.classroom.teacher.R;

public class AnimalControlLayout extends LinearLayout {
	private CircleProgressView progressView;
	private AnimalTextView textView;

	public AnimalControlLayout(Context context) {
		super(context);

	}

	public AnimalControlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AnimalControlLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Same reset setCircleIcon performs, without looking up the children again, so setCircleIcon
	 * must have run before it.
	 */
	private void resetState() {
		textView.setTextColor(this.getResources().getColor(
				R.color.mode_text_normal_color));
		progressView.resetProgress();
		textView.reset();

	}

	/**
	 * Casting fails if the first two children are not of these types; before this runs,
	 * progressView is null.
	 */
	public final void setCircleIcon(int aniResId) {
		progressView = (CircleProgressView) getChildAt(0);
		textView = (AnimalTextView) getChildAt(1);
		progressView.setIconAndText(aniResId, textView);
		textView.setTextColor(this.getResources().getColor(
				R.color.mode_text_normal_color));
		progressView.resetProgress();
		textView.reset();
	}

	public final void playCircle(final AnimalCallback callback) {

		progressView.startFade();
		// getAnimation returns the fade that startFade has just started, so the end listener is
		// attached to the running fade.
		progressView.getAnimation().setAnimationListener(new ControlAnimationEndListener(this, callback));
	}

	/**
	 * startRotation keeps the listener from its first call, so only the callback passed the first
	 * time is notified.
	 */
	public final void playCircleThen(final AnimalCallback callback) {
		progressView
				.startRotation(new ControlAnimationEndListener(this, callback));
	}

}
