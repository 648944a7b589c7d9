/*
 * Switches the advance view to the white list: checks its switch, unchecks the black one, and
 * shows the white list while hiding the black one.
 */
package belrenor.teacher.form;

import android.view.View;

final class ShowWhiteListClickListener implements View.OnClickListener {
    private PolicyAppAdvanceView panel;

    ShowWhiteListClickListener(PolicyAppAdvanceView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.whiteListSwitch.setChecked(true);
        panel.blackListSwitch.setChecked(false);
        panel.whiteListView.setVisibility(View.VISIBLE);
        panel.blackListView.setVisibility(View.GONE);
    }
}
