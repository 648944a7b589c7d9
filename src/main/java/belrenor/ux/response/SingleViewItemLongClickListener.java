/*
 * A long press fires studentClickEvent with the member at that position.
 */
package belrenor.ux.response;

import android.view.View;
import android.widget.AdapterView;

final class SingleViewItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    private FrmSingleView view;

    SingleViewItemLongClickListener(FrmSingleView view)
    {
        this.view = view;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        this.view.studentClickEvent.dispatch( new Object[]{ this.view.students.get(position) } );

        // Returning false tells the adapter view the long press was not consumed.
        return false;
    }
}
