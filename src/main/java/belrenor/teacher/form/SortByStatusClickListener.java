/*
 * On each tap of the status radio button, dispatches the current status direction flag
 * (ascending[1]) and then flips it, so taps alternate true, false, true.
 */
package belrenor.teacher.form;

import android.view.View;

final class SortByStatusClickListener implements View.OnClickListener {

    private SortMenuPanel panel;

    SortByStatusClickListener(SortMenuPanel sortmenupanel) {
        super();
        panel = sortmenupanel;
    }

    public final void onClick(View view) {
        panel.statusToggleEvent.dispatch(new Object[] {
            Boolean.valueOf(panel.ascending[1])
        });
        panel.ascending[1] = !panel.ascending[1];
    }
}
