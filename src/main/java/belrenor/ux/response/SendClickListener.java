/*
 * Send button handler: asks the reward options view to select the panel's btnOption.
 */
package belrenor.ux.response;

import android.view.View;

final class SendClickListener implements View.OnClickListener
{
    private ResponseController panel;

    SendClickListener(ResponseController panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.rewardOptionsView.selectOption( panel.btnOption );
    }
}
