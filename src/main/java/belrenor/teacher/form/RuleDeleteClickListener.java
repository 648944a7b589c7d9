/*
 * Sends a rule deletion when a row's delete button is tapped, taking the row position from the
 * button's tag and choosing the white or black dispatcher by the adapter's flag.
 */
package belrenor.teacher.form;

import android.view.View;

final class RuleDeleteClickListener implements View.OnClickListener {
    private RuleListAdapter adapter;

    RuleDeleteClickListener(RuleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int intValue = ((Integer) view.getTag()).intValue();
        if (adapter.whiteList) {
            adapter.panel.deleteWhiteRuleSender.dispatch(new Object[]{intValue});
        } else {
            adapter.panel.deleteBlackRuleSender.dispatch(new Object[]{intValue});
        }
    }
}
