/*
 * On any dialog button press, asks the activity's feature manager to show itself; the dialog and
 * the button index are ignored.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class MainActivityShowPanelClickListener implements
                                               DialogInterface.OnClickListener {
    private MainActivity activity;

    MainActivityShowPanelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.featureManager.show();
    }
}
