/*
 * Routes the receive dialog's button clicks: accept calls onAccept and deny calls onDeny, each
 * with the dialog's data bytes. Nothing is called while the callback or the data is null, and
 * other buttons are ignored.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class FileReceiveClickListener
        implements DialogInterface.OnClickListener {
    private FileReceiveDialog dialog;

    FileReceiveClickListener(FileReceiveDialog fileReceiveDialog) {
        dialog = fileReceiveDialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == dialog.acceptId) {
            if ((dialog.callback != null) && (dialog.data != null))
                dialog.callback.onAccept(dialog.data);
        } else if ((which == dialog.denyId) && (dialog.callback != null) && (dialog.data != null))
            dialog.callback.onDeny(dialog.data);
    }
}
