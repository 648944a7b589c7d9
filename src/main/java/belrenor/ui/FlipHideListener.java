/*
 * Animation listener that, when the animation ends, makes the layout invisible and scrolls it back
 * to the origin, so a later show starts unscrolled.
 */
package belrenor.ui;

import android.view.View;
import android.view.animation.Animation;

final class FlipHideListener  implements Animation.AnimationListener {
    private VerticalFlipLayout flipLayout;

    FlipHideListener(VerticalFlipLayout layout) {
        flipLayout = layout;
    }

    public final void onAnimationEnd(Animation animation) {
        flipLayout.setVisibility(View.INVISIBLE);
        flipLayout.scrollTo(0, 0);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
