/*
 * A Thread subclass bound to a SortPopup whose run calls Thread.run and reads the popup reference
 * into a local.
 */
package belrenor.teacher.form;

final class PopupThread extends Thread {

    private SortPopup popup;

    private PopupThread(SortPopup sortpopup) {
        super();
        popup = sortpopup;
    }

    public final void run() {
        super.run();
        SortPopup sortPopup = this.popup;
    }
}
