/*
 * Stops the current cast and refreshes the form's buttons when pressed, unless the file browser is
 * visible, in which case nothing happens.
 */
package belrenor.teacher.form;

import android.view.View;

final class SubmitStopClickListener implements View.OnClickListener
{

    private ClassroomFileCastForm form;

    SubmitStopClickListener( ClassroomFileCastForm parent )
    {
        this.form = parent;
    }

    @Override
    public final void onClick( View view )
    {
        if ( this.form.fileBrowser.getVisibility() != View.VISIBLE )
        {
            this.form.stopCast();
        }
    }

}
