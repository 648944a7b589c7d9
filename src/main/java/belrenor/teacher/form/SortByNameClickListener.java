/*
 * On each tap of the name radio button, dispatches the current name sort direction flag
 * (ascending[0]) and then flips it, so taps alternate true, false, true.
 */
package belrenor.teacher.form;

import android.view.View;

final class SortByNameClickListener implements View.OnClickListener {

    private SortMenuPanel panel;

    SortByNameClickListener(SortMenuPanel sortmenupanel) {
        super();
        panel = sortmenupanel;
    }

    public final void onClick(View view) {
        panel.nameToggleEvent.dispatch(new Object[] {
            Boolean.valueOf(panel.ascending[0])
        });
        panel.ascending[0] = !panel.ascending[0];
    }
}
