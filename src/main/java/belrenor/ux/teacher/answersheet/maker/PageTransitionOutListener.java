/*
 * Drives the move-up page animation. When it starts, the page at index moves up in the paper view.
 * When it ends, the temporary image overlay is removed from the top layout and the view scrolls to
 * index - 1, where the moved page now is.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.animation.Animation;
import android.widget.ImageView;

final class PageTransitionOutListener implements Animation.AnimationListener {
    private AnswerSheetMaker activity;
    private int index;
    private ImageView imageView;

    PageTransitionOutListener(AnswerSheetMaker activity, int index, ImageView imageView) {
        this.activity = activity;
        this.index = index;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.layoutTop.removeView(imageView);
        activity.quizPaperView.scrollToPage(index - 1);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.quizPaperView.movePageUp(index);
    }

}
