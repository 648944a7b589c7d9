/*
 * Puts the panel's single view into SINGLE_VIEW_NORMAL mode when tapped.
 */
package belrenor.ux.response;

import android.view.View;

final class SingleViewNormalClickListener implements View.OnClickListener
{
    private ResponseController panel;

    SingleViewNormalClickListener(ResponseController panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.setSingleViewMode( SingleViewMode.SINGLE_VIEW_NORMAL );
    }
}
