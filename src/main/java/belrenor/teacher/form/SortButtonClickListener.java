/*
 * Shows the sort choice dialog when the sort button is pressed. The press is ignored while the
 * form's file browser is visible.
 */
package belrenor.teacher.form;

import android.view.View;

final class SortButtonClickListener implements View.OnClickListener {

    private ClassroomFileCastForm form;

    SortButtonClickListener( ClassroomFileCastForm parent )
    {
        this.form = parent;
    }

    @Override
    public final void onClick( View view )
    {
        if ( this.form.fileBrowser.getVisibility() != View.VISIBLE )
        {
            this.form.sortDialog.show();
        }
    }
}
