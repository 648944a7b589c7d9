/*
 * Switches the advance view to the black list: checks its switch, unchecks the white one, and
 * hides the white list while showing the black one.
 */
package belrenor.teacher.form;

import android.view.View;

final class ShowBlackListClickListener implements View.OnClickListener {
    private PolicyAppAdvanceView panel;

    ShowBlackListClickListener(PolicyAppAdvanceView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.whiteListSwitch.setChecked(false);
        panel.blackListSwitch.setChecked(true);
        panel.whiteListView.setVisibility(View.GONE);
        panel.blackListView.setVisibility(View.VISIBLE);
    }
}
