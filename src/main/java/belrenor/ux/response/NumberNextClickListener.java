/*
 * Forwards the number step's next button to confirmRequest, which GroupTypeView turns into a group
 * request.
 */
package belrenor.ux.response;

import android.view.View;

final class NumberNextClickListener implements View.OnClickListener
{
    private AutoGroupNumberView panel;

    NumberNextClickListener( AutoGroupNumberView panel )
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.confirmRequest.dispatch( new Object[0] );
    }
}
