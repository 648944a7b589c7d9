package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.widget.ListView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.TimeZone;

import belrenor.classroom.teacher.R;
import belrenor.network.ShadowTeacherJNIBinder;
import belrenor.ui.BitmapLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T14 remote setting: the time and the time zone picked are pushed to the students. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingTest {
    @Test
    public void t14_remoteSetting() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.41,02:00:00:00:00:41");
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        function(activity, MenuFunction.RemoteSetting);
        assertTrue(ClassroomStart.shown(activity.findViewById(R.id.btnSetTime)));

        activity.findViewById(R.id.layoutSetTime).performClick();
        TimePickerDialog timeDialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets 9:30; OK confirms it, and idle() lets the time reach the page before Set
        // is clicked.
        timeDialog.updateTime(9, 30);
        timeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        activity.findViewById(R.id.btnSetTime).performClick();
        Object[] sent = ShadowTeacherJNIBinder.lastSent("SendRemoteSetting");
        // Argument 1 tells the settings apart: 101 goes with the time, 102 with the zone below.
        assertEquals(101, sent[1]);
        // Hour, then minute, as little-endian ints.
        ByteBuffer time = ByteBuffer.wrap((byte[]) sent[0]).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(9, time.getInt());
        assertEquals(30, time.getInt());

        activity.findViewById(R.id.layoutSelectTimeZone).performClick();
        idle();
        ListView zones = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists TimeZone.getAvailableIDs() in that order, so the index of "Asia/Tokyo"
        // there is its row.
        ClassroomStart.clickItem(zones, Arrays.asList(TimeZone.getAvailableIDs()).indexOf("Asia/Tokyo"));
        // Tokyo has no daylight saving, so the label's +09:00 holds on any date.
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.textViewTimeZone)).getText().toString().startsWith("GMT+09:00"));
        activity.findViewById(R.id.btnSetTimeZone).performClick();
        sent = ShadowTeacherJNIBinder.lastSent("SendRemoteSetting");
        assertEquals(102, sent[1]);
        // The zone ID is sent padded to a fixed 128 bytes.
        assertArrayEquals(BitmapLoader.toFixedLengthBytes("Asia/Tokyo", 128), (byte[]) sent[0]);
    }

    /**
     * Finds the item by value, not position, so other tests keep working if the menu is reordered;
     * throws when the function is absent.
     */
    static void function(MainActivity activity, MenuFunction function) {
        belrenor.ui.MenuListView menu = activity.normalPanel.functionMenu.menuList;
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) == function) {
                ClassroomStart.clickItem(menu, i);
                return;
            }
        }
        throw new AssertionError(function + " is not in the function menu");
    }
}
