/*
 * Opens the file browser from the add button. When the browser is not already visible, it is reset
 * to its starting path and then shown, and a press while it is visible does nothing.
 */
package belrenor.teacher.form;

import android.view.View;

final class AddButtonClickListener implements View.OnClickListener {

    private ClassroomFileCastForm form;

    AddButtonClickListener( ClassroomFileCastForm parent )
    {
        this.form = parent;
    }

    @Override
    public final void onClick( View view )
    {
        if ( this.form.fileBrowser.getVisibility() != View.VISIBLE )
        {
            this.form.fileBrowser.showPath( (String) null );
            this.form.fileBrowser.setVisibility( View.VISIBLE );
        }
    }
}
