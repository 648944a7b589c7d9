/*
 * Runnable that, when run, shows the WidthControl's popup at a spot taken from the control's
 * location array and screenHeight.
 */
package belrenor.ux.screenpen;

final class WidthPopupRunnable implements Runnable {
    private WidthControl widthControl;
    
    private WidthPopupRunnable(final WidthControl widthControl) {
        this.widthControl = widthControl;
    }

    // the byte argument only selects this package-visible constructor
    WidthPopupRunnable(final WidthControl widthControl, byte marker) {
        this(widthControl);
    }

    @Override
    public final void run() {
        // The vertical offset is screenHeight minus location[1] plus 10; e.g. 1080 and 900 give
        // 190.
        widthControl.popup.showAtLocation(widthControl, 83, widthControl.location[0], widthControl.screenHeight
                - widthControl.location[1] + 10);
    }
}
