package belrenor.ux.teacher.remotesetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.TimeZone;

import belrenor.classroom.teacher.R;

/**
 * 时区选择按钮的点击事件监听: a list of the zones the device knows; the pick goes to the
 * fragment's onTimeZoneSelected.
 */
final class TimeZoneClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final RemoteDateTimeFragment fragment;
    private String[] zoneIds;

    TimeZoneClickListener(final RemoteDateTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The ids are fetched again on each click and kept, so which in the list callback indexes
        // the same array the names came from.
        zoneIds = TimeZone.getAvailableIDs();
        String[] names = new String[zoneIds.length];
        for (int i = 0; i < zoneIds.length; i++) {
            names[i] = RemoteDateTimeFragment.formatTimeZone(TimeZone.getTimeZone(zoneIds[i])) + " (" + zoneIds[i] + ")";
        }
        new AlertDialog.Builder(fragment.activity, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(R.string.remote_setting_time_zone)
                .setItems(names, this)
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is a row index into names, and names matches zoneIds one to one.
        fragment.onTimeZoneSelected(TimeZone.getTimeZone(zoneIds[which]));
    }
}
