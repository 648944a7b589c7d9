/*
 * Text view that starts at "0" and animates toward a stored target text through
 * NumberCountAnimation, over 500 ms or a given duration.
 */
package belrenor.cloud.ux.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class PercentTextView extends TextView {

    /**
     * Used by animateToTarget; animateWithDuration takes its own duration.
     */
    private static final long ANIMATION_DURATION_MS = 500;

    private String targetText;

    private NumberCountAnimation animation;

    private TextView animatedView;

    private PercentTextView(Context context) {
        super(context);
        this.setText("0");
    }

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setText("0");
    }

    public PercentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setText("0");
    }

    private void resetToZero() {
        this.setText("0");
    }

    private void animateWithDuration(long duration) {
        // A null or empty target starts no animation and leaves the current text.
        if (!TextUtils.isEmpty(this.targetText)) {
            // Each call builds a new animation, and startAnimation replaces whatever animation
            // this view was running.
            this.animation = new NumberCountAnimation(this, this, targetText);
            animation.setDuration(duration);
            this.startAnimation(animation);
        }
    }

    private void bindView(TextView view) {
    }

    private void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    private void animateToTarget() {
        if (!TextUtils.isEmpty(this.targetText)) {
            this.animation = new NumberCountAnimation(this, this, targetText);
            animation.setDuration(ANIMATION_DURATION_MS);
            this.startAnimation(animation);
        }
    }
}
