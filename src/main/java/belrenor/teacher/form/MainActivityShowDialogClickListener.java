/*
 * On any dialog button press, asks the activity's live feed manager to show itself; the dialog and
 * the button index are ignored.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class MainActivityShowDialogClickListener implements
                                               DialogInterface.OnClickListener {
    private MainActivity activity;

    MainActivityShowDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.liveFeedManager.show();
    }
}
