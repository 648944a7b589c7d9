/*
 * Shows the clear-history confirmation when its button is pressed, but does nothing while the
 * form's file browser is visible.
 */
package belrenor.teacher.form;

import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener
{

    private ClassroomFileCastForm form;

    ClearHistoryClickListener( ClassroomFileCastForm parent )
    {
        this.form = parent;
    }

    @Override
    public final void onClick( View view )
    {
        if ( this.form.fileBrowser.getVisibility() != View.VISIBLE )
        {
            this.form.clearHistoryDialog.show();
        }
    }
}
