/*
 * Turns a radio-group selection into a sort key code on sortOrderEvent (0 for name, 1 for status,
 * 2 for IP) and resets the direction flags of the other two keys to true. The newly selected key
 * keeps its own flag.
 */
package belrenor.teacher.form;

import android.widget.RadioGroup;

import belrenor.classroom.teacher.R;

final class SortOrderListener implements RadioGroup.OnCheckedChangeListener {

    private SortMenuPanel panel;

    SortOrderListener(SortMenuPanel sortmenupanel) {
        super();
        panel = sortmenupanel;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch (i)
        {
            // Ids other than the three sort buttons are ignored.
            default:
            break;
            case R.id.sort_by_ip:
                panel.sortOrderEvent.dispatch(new Object[] {
                    Integer.valueOf(2)
                });
                panel.ascending[1] = true;
                panel.ascending[0] = true;
            break;
            case R.id.sort_by_name:
                panel.sortOrderEvent.dispatch(new Object[] {
                    Integer.valueOf(0)
                });
                panel.ascending[1] = true;
                panel.ascending[2] = true;
            break;
            case R.id.sort_by_status:
                panel.sortOrderEvent.dispatch(new Object[] {
                    Integer.valueOf(1)
                });
                panel.ascending[0] = true;
                panel.ascending[2] = true;
            break;
        }
    }
}
