/*
 * Shows the button's popup by its anchor at x location[0], with a y offset of screenHeight -
 * location[1] + 10.
 */
package belrenor.ui;

final class ShowPopupRunnable implements Runnable {

    private StyleButton button;

    ShowPopupRunnable(StyleButton btn) {
        button = btn;
    }

    public final void run() {
        button.popup.showAtLocation(button.anchorView, 83, button.location[0]
                , button.screenHeight - button.location[1] + 10);
    }

}
