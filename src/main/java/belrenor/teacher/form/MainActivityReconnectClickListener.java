/*
 * Dialog button handler that opens the activity's report dialog on any press; the dialog and the
 * button index are not used.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class MainActivityReconnectClickListener implements
                                               DialogInterface.OnClickListener {
    private MainActivity activity;

    MainActivityReconnectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showReportDialog();
    }
}
