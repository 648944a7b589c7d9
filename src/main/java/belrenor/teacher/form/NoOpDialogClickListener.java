package belrenor.teacher.form;

import android.content.DialogInterface;

/** Cancel of the advanced rule dialog: nothing is added. */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    NoOpDialogClickListener(AppPolicyAdvanceDialog dialog) {
    }

    /**
     * Nothing to do, since the dialog closes itself after a button click.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
