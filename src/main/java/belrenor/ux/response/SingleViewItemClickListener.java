/*
 * On a tap, check mode toggles the tapped member's check; in every mode studentEvent then fires
 * with that member, looked up by position in the owner's students list.
 */
package belrenor.ux.response;

import android.view.View;
import android.widget.AdapterView;

final class SingleViewItemClickListener implements AdapterView.OnItemClickListener
{
    private FrmSingleView view;

    SingleViewItemClickListener(FrmSingleView view)
    {
        this.view = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if ( this.view.mode == SingleViewMode.SINGLE_VIEW_CHECK )
            this.view.toggleChecked( this.view.students.get(position) );

        this.view.studentEvent.dispatch( new Object[]{ this.view.students.get(position) } );
    }
}
