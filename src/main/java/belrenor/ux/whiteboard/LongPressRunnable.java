package belrenor.ux.whiteboard;

import android.view.Gravity;

/** Shows the width control's tip above it after a long press. */
final class LongPressRunnable implements Runnable {
    private final WidthControl owner;

    LongPressRunnable(WidthControl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With BOTTOM gravity, y counts up from the screen's bottom, which sets the tip 10 px
        // above the control's top. For a height of 800 and a top of 600, y is 210.
        owner.popupWindow.showAtLocation(owner, Gravity.LEFT | Gravity.BOTTOM,
                owner.screenLocation[0], owner.screenHeight - owner.screenLocation[1] + 10);
    }
}
