/*
 * Animation that counts a TextView up from 0 to a whole number given as a string, linearly over
 * the animation's duration.
 */
package belrenor.cloud.ux.common;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.TextView;

public final class NumberCountAnimation extends Animation
{
    private PercentTextView percentView;
    private TextView textView;
    private String targetValue;

    public NumberCountAnimation(PercentTextView percentTextView, TextView textView, String targetValue)
    {
        this.textView = textView;
        this.targetValue = targetValue;
    }

    protected final void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);

        // Parsed on every frame; text that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        int current = Integer.valueOf(targetValue);
        // Truncates toward zero: a target of "80" shows 40 at time 0.5 and 79 at time 0.99.
        int currect = (int) (current * interpolatedTime);

        textView.setText("" + currect);
    }

    public final void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        // Forces a linear interpolator, replacing any set earlier.
        super.setInterpolator(new LinearInterpolator());
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
