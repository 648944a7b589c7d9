/*
 * Forwards the auto-sort checkbox state to SortMenuPanel.autoSortEvent as a boxed Boolean, so
 * subscribers learn each check or uncheck.
 */
package belrenor.teacher.form;

import android.widget.CompoundButton;

final class AutoSortChangedListener implements CompoundButton.OnCheckedChangeListener {

    private SortMenuPanel panel;

    AutoSortChangedListener(SortMenuPanel sortmenupanel) {
        super();
        panel = sortmenupanel;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        panel.autoSortEvent.dispatch(new Object[] {
            Boolean.valueOf(flag)
        });
    }
}
