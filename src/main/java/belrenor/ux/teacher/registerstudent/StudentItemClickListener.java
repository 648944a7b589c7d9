/*
 * Opens the detail dialog for a tapped row and decides whether its positive button is usable.
 */
package belrenor.ux.teacher.registerstudent;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

final class StudentItemClickListener implements AdapterView.OnItemClickListener {
    private RegisterStudentInfoPage page;

    StudentItemClickListener(RegisterStudentInfoPage page) {
        this.page = page;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StudentRegisterInfo info = this.page.studentList.getItemAt(position);
        if (info != null) {
            this.page.editDialog.showDetail(info, position);
            this.page.editDialog.show();

            Button okButton = this.page.editDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            String buttonText = this.page.startStopButton.getText().toString();
            // Enabled only when the student is online (state 1), registration is running (the
            // button shows stopText) and the row is selected, as StudentSubmitUpdater marks it;
            // otherwise disabled. The dialog is shown before its button is looked up.
            if (info.onlineState == 1 && buttonText.compareTo(this.page.stopText) == 0 && info.selected) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
        }
    }
}
