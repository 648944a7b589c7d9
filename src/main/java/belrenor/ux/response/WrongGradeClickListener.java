/*
 * Wrong button of a member's grade row: dispatches the owning single view's selectionEvent with no
 * arguments.
 */
package belrenor.ux.response;

import android.view.View;

final class WrongGradeClickListener implements View.OnClickListener
{
    private SingleViewItem owner;
    private FrmSingleView view;

    WrongGradeClickListener(SingleViewItem owner, FrmSingleView view)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.owner.selectionEvent.dispatch( new Object[0] );
    }
}
