/*
 * Animation listener that, as the animation starts, makes the layout visible and scrolls it back
 * to the origin; end and repeat events are ignored.
 */
package belrenor.ui;

import android.view.View;
import android.view.animation.Animation;

final class FlipShowListener  implements Animation.AnimationListener {
    private VerticalFlipLayout flipLayout;

    FlipShowListener(VerticalFlipLayout layout) {
        flipLayout = layout;
    }

    public final void onAnimationEnd(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        flipLayout.setVisibility(View.VISIBLE);
        flipLayout.scrollTo(0, 0);
    }
}
