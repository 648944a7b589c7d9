/*
 * Right button of a member's grade row: dispatches the owning single view's modeEvent with no
 * arguments.
 */
package belrenor.ux.response;

import android.view.View;

final class RightGradeClickListener implements View.OnClickListener
{
    private SingleViewItem owner;
    private FrmSingleView view;

    RightGradeClickListener(SingleViewItem owner, FrmSingleView view)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.owner.modeEvent.dispatch( new Object[0] );
    }
}
