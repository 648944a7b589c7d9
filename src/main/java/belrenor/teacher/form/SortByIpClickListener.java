/*
 * On each tap of the IP radio button, dispatches the current IP sort direction flag (ascending[2])
 * and then flips it, so taps alternate true, false, true.
 */
package belrenor.teacher.form;

import android.view.View;

final class SortByIpClickListener implements View.OnClickListener {

    private SortMenuPanel panel;

    SortByIpClickListener(SortMenuPanel sortmenupanel) {
        super();
        panel = sortmenupanel;
    }

    public final void onClick(View view) {
        panel.ipToggleEvent.dispatch(new Object[] {
            Boolean.valueOf(panel.ascending[2])
        });
        panel.ascending[2] = !panel.ascending[2];
    }
}
