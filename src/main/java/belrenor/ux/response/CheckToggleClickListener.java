/*
 * Passes the select-all checkbox's new state to the single view's setAllChecked when the checkbox
 * is tapped.
 */
package belrenor.ux.response;

import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener
{
    private ResponseController panel;

    CheckToggleClickListener(ResponseController panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.singleView.setAllChecked( panel.checkAll.isChecked() );
    }
}
