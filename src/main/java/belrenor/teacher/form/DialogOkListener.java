/*
 * When its dialog button is clicked, passes the owner's current rule name to the owner's listener,
 * ignoring which dialog or button fired.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
    private AppPolicyAdvanceDialog owner;

    DialogOkListener(AppPolicyAdvanceDialog appPolicyAdvanceDialog) {
        super();
        owner = appPolicyAdvanceDialog;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.listener.accept(owner.getRuleName());
    }
}
