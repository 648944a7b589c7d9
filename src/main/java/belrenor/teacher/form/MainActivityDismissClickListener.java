/*
 * Dialog button handler that runs the activity's cloud authentication check on any press; the
 * dialog and the button index are ignored.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class MainActivityDismissClickListener implements
                                             DialogInterface.OnClickListener {
    private MainActivity activity;

    MainActivityDismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkCloudAuth();
    }
}
