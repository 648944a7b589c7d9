/*
 * On any dialog button press, sends a broadcast intent with the action
 * belrenor.classroom.teacher.runnow. The intent carries no extras, so receivers get the action
 * alone.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.content.Intent;

final class MainActivityRunNowClickListener implements
                                            DialogInterface.OnClickListener {
    private MainActivity activity;

    MainActivityRunNowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("belrenor.classroom.teacher.runnow");
        activity.sendBroadcast(intent);
    }
}
