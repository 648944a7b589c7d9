/*
 * A touch handler on the owning view's grid that resizes cells with a two-finger pinch and turns
 * single-finger releases into sort-menu and selection actions. The zoom state lives on
 * ClassModelMonitorView and is shared with ClassModelGridAdapter, which sizes cells from the same
 * values. The view's adapterListener runnable is posted 3 seconds after a pinch ends and cancelled
 * while a pinch runs. Only single-pointer events that arrive while a pinch is flagged, and
 * second-finger lifts, return true.
 */
package belrenor.teacher.form;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

final class PinchZoomTouchListener implements View.OnTouchListener {
    private ClassModelMonitorView view;

    PinchZoomTouchListener(ClassModelMonitorView view) {
        this.view = view;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        int number;
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            this.view.downChoiceMode = this.view.gridView.getChoiceMode();
        // The menu shows only if the grid is in single-choice mode now and was not in
        // multiple-choice mode at press, so a release that ends multi-select does not open it.
        if (event.getAction() == MotionEvent.ACTION_UP && this.view.gridView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE
                && this.view.downChoiceMode != ListView.CHOICE_MODE_MULTIPLE) {
            this.view.sortMenu.show();
            this.view.sortMenu.startAutoHide();
        }
        number = event.getPointerCount();
        MotionEvent.PointerCoords coords1;
        MotionEvent.PointerCoords coords2;
        double distance;

        boolean handled;
        if (number == 1) {
            // pinchBaseDistance holds the baseline finger distance of the current pinch. A value of
            // -1 means there is no baseline, so the next pinch starts fresh.
            this.view.pinchBaseDistance = -1;
            // Captured before the flag is reset below, so the release that finishes a pinch is
            // neither treated as a tap nor left unconsumed.
            boolean pinchEnded = this.view.pinching;
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && this.view.pinching) {
                // This delayed post is cancelled by removeCallbacks if another pinch starts within
                // the 3 seconds.
                this.view.handler.postDelayed(this.view.adapterListener, 3000);
                this.view.pinching = false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP && !pinchEnded && !this.view.multiSelectMode) {
                // number is reused as the released position, where -1 means no item. A release
                // outside every item clears the selection, and a release on the checked item
                // unchecks it.
                number = this.view.gridView.pointToPosition((int) event.getX(), (int) event.getY());
                int selectedPosition = this.view.gridView.getCheckedItemPosition();
                if (number == -1) {
                    if (selectedPosition != -1) {
                        this.view.gridView.setItemChecked(selectedPosition, false);
                    }
                } else if (number == selectedPosition) {
                    this.view.gridView.setItemChecked(selectedPosition, false);
                }
            }
            handled = pinchEnded;
        } else if (number == 2) {
            this.view.pinching = true;
            this.view.handler.removeCallbacks(this.view.adapterListener);
            switch (event.getAction()) {
                // Lifting the second finger drops the baseline and consumes the event.
                case 0x0106: //ACTION_POINTER_2_UP
                    handled = true;
                    this.view.pinchBaseDistance = -1;
                    break;
                default:
                    coords1 = new MotionEvent.PointerCoords();
                    coords2 = new MotionEvent.PointerCoords();
                    event.getPointerCoords(0, coords1);
                    event.getPointerCoords(1, coords2);
                    distance = Math.sqrt(Math.pow(coords1.x - coords2.x, 2) + Math.pow(coords1.y - coords2.y, 2));
                    if (this.view.pinchBaseDistance >= 0) {
                        // Every 4 px of distance change makes one step, and each step adds 4 dp of
                        // width and 3 dp of height. Fingers moving 40 px apart give 10 steps:
                        // width +40 dp, height +30 dp. The division rounds toward zero, so -3 px
                        // gives no step.
                        number = (int) (distance - this.view.pinchBaseDistance) / 4;
                        if (number != 0) {
                            // The baseline advances only by the px that were used, so the
                            // remainder carries over. A 10 px change gives 2 steps, moves the
                            // baseline 8 px and leaves 2 px.
                            this.view.pinchBaseDistance += number << 2;
                            this.view.columnWidthDp += number << 2;
                            this.view.cellPaddingDp += number * 3;
                            // Width is clamped to 80 to 320 dp and height to 60 to 240 dp.
                            if (this.view.columnWidthDp < 80)
                                this.view.columnWidthDp = 80;
                            else if (this.view.columnWidthDp > 320)
                                this.view.columnWidthDp = 320;
                            if (this.view.cellPaddingDp < 60)
                                this.view.cellPaddingDp = 60;
                            else if (this.view.cellPaddingDp > 240)
                                this.view.cellPaddingDp = 240;
                            // Uses the same width formula as ClassModelGridAdapter, so the columns
                            // and the cell backgrounds stay the same size.
                            this.view.gridView.setColumnWidth((int) (this.view.columnWidthDp * this.view.density) + this.view.padding.left
                                    + this.view.padding.right + (int) (6 * this.view.density));
                        }
                    }
                    // The first two-finger move, or the first after a reset, sets the baseline.
                    if (this.view.pinchBaseDistance < 0)
                        this.view.pinchBaseDistance = distance;
                    // Returning false passes this same event on to the grid, which now gets a
                    // cancel instead of a move, so it does not scroll or select during the pinch.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    handled = false;
                    break;
            }
        } else
            handled = false;
        return handled;
    }
}
