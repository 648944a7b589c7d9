/*
 * Stops the current response when the refresh button is tapped; it does nothing else.
 */
package belrenor.ux.response;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
    private ResponseController panel;

    RefreshClickListener(ResponseController panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.stopResponse();
    }
}
