/*
 * Handles the wait-connect dialog's three buttons by matching `which` against the button ids the
 * dialog stores. The accept button hands each pending client whose hasAudio flag is set (shown as
 * the row checkbox) to TeacherJNIBinder.acceptClient and drops it from the dialog's connections
 * list. The deny button does the same through rejectClient, passing the client's statusCode.
 * Accept-all accepts every client and clears the list. Each branch then refreshes the adapter, the
 * buttons and the count, so the screen matches the shorter list.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

import java.util.Iterator;

import belrenor.network.ClientStatus;
import belrenor.network.TeacherJNIBinder;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private WaitConnectDialog dialog;

    ConfirmDeleteListener(WaitConnectDialog waitConnectDialog) {
        this.dialog = waitConnectDialog;
    }

    public final void onClick(DialogInterface d, int which) {
        int i;
        ClientStatus client;
        TeacherJNIBinder teacherJNIBinder;
        if (which == this.dialog.acceptButtonId) {
            i = 0;
            // The index moves on only when a row is kept, because remove(i) shifts the next client
            // into slot i. For example, with [A checked, B checked, C unchecked], i stays 0 while
            // A and then B are removed, then steps past C, leaving [C].
            while (i < this.dialog.connections.size()) {
                client = (ClientStatus) this.dialog.connections.get(i);
                if (client.hasAudio) {
                    teacherJNIBinder = this.dialog.service.mTeacherJNIBinder;
                    TeacherJNIBinder.acceptClient(client);
                    this.dialog.connections.remove(i);
                } else {
                    i++;
                }
            }
            this.dialog.adapter.notifyDataSetChanged();
            this.dialog.updateButtons();
            this.dialog.updateCount();
        } else if (which == this.dialog.acceptAllButtonId) {
            // The checkboxes are ignored here. The list is cleared only after the loop, so the
            // iterator never sees the list change under it.
            Iterator iterator = this.dialog.connections.iterator();
            while (iterator.hasNext()) {
                teacherJNIBinder = this.dialog.service.mTeacherJNIBinder;
                TeacherJNIBinder.acceptClient((ClientStatus) iterator.next());
            }
            this.dialog.connections.clear();
            this.dialog.adapter.notifyDataSetChanged();
            this.dialog.updateButtons();
            this.dialog.updateCount();
            // Closed only after the list is empty and the views are refreshed; cancel closes it,
            // since dismiss is kept from closing it after a button.
            this.dialog.cancel();
        } else if (which == this.dialog.denyButtonId) {
            // Uses the same index walk as the accept branch, but each checked client is rejected
            // by its statusCode instead of being passed whole.
            i = 0;
            while (i < this.dialog.connections.size()) {
                client = (ClientStatus) this.dialog.connections.get(i);
                if (client.hasAudio) {
                    teacherJNIBinder = this.dialog.service.mTeacherJNIBinder;
                    TeacherJNIBinder.rejectClient(client.statusCode);
                    this.dialog.connections.remove(i);
                } else {
                    i++;
                }
            }
            this.dialog.adapter.notifyDataSetChanged();
            this.dialog.updateButtons();
            this.dialog.updateCount();
        }
    }
}
