package belrenor.ux.whiteboard;

import android.view.Gravity;

/** Shows the colour control's tip above it after a long press. */
final class PopupTimer implements Runnable {
    private final ColorControl owner;

    PopupTimer(ColorControl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // BOTTOM gravity measures y up from the screen's bottom, so the tip sits 10 px above the
        // control's top.
        owner.popupWindow.showAtLocation(owner, Gravity.LEFT | Gravity.BOTTOM,
                owner.locationOnScreen[0], owner.screenHeight - owner.locationOnScreen[1] + 10);
    }
}
