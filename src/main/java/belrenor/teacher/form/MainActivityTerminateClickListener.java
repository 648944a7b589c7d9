/*
 * On any dialog button press, calls the activity's slotTerminateOwn; the dialog and the button
 * index are ignored.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class MainActivityTerminateClickListener implements
                                               DialogInterface.OnClickListener {
    private MainActivity activity;

    MainActivityTerminateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.slotTerminateOwn();
    }
}
