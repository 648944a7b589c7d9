/*
 * Sets the activity's logout-pending flag through MainActivity.setLogoutPending and only then runs
 * the cloud authentication check, so the flag is already set when the check starts.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class MainActivityLogoutClickListener implements
                                            DialogInterface.OnClickListener {
    private MainActivity activity;

    MainActivityLogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.setLogoutPending(activity, true);
        activity.checkCloudAuth();
    }
}
