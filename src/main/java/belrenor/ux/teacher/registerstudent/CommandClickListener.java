/*
 * Forwards clicks on the settings button to the page's commandRunner with no arguments;
 * RegisterStudentPanel connects that event to slotSettingClick.
 */
package belrenor.ux.teacher.registerstudent;

import android.view.View;

final class CommandClickListener implements View.OnClickListener {
    private RegisterStudentInfoPage page;

    CommandClickListener(RegisterStudentInfoPage page) {
        this.page = page;
    }

    public void onClick(View view) {
        this.page.commandRunner.dispatch(new Object[0]);
    }
}
