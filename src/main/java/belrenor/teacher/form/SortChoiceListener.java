/*
 * Applies a pick from the sort dialog. The dialog closes first, and only a choice different from
 * the current sortMode is stored, after which the button is relabelled and the list re-sorted.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class SortChoiceListener implements DialogInterface.OnClickListener {

    private ClassroomFileCastForm form;

    SortChoiceListener( ClassroomFileCastForm parent )
    {
        this.form = parent;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
        if ( this.form.sortMode != which )
        {
            this.form.sortMode = which;
            this.form.sortButton.setText( this.form.sortTitles[ this.form.sortMode ] );
            this.form.updateListMode();
        }
    }
}
