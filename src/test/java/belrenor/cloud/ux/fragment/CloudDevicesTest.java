package belrenor.cloud.ux.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import belrenor.classroom.teacher.R;
import belrenor.cloud.nt.CloudAccessPoint;
import belrenor.cloud.ux.CloudActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * C3: the devices on the access point: an empty tab says so, one device is let connect without
 * restriction (the tabs count it), then the list is locked.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDevicesTest {

    @After
    public void leaveCloud() {
        CloudStart.leave();
    }

    @Test
    public void c3_unrestrictADeviceAndLock() {
        final CloudActivity activity = CloudStart.open();
        CloudStart.teacherLogin(activity);
        CloudStart.click(activity.findViewById(R.id.connect_devices));
        final GridView grid = (GridView) activity.findViewById(R.id.devices_grid);
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid is checked for null too, since the callable keeps running until the tab
                // has loaded.
                return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        CloudStart.settle();
        // The flag is the string "Y" or "N". The device starts restricted.
        assertEquals("N", CloudAccessPoint.get().deviceFlag("aa:bb:cc:00:00:01", "is_no_limit"));

        // A tab with no device says so and hides the grid; a tab with devices shows it again.
        TextView empty = (TextView) ((View) grid.getParent()).findViewById(R.id.empty_view);
        // In this setup the keep-out tab has no devices, so its empty view shows.
        CloudStart.click(activity.findViewById(R.id.keepout_button));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.cloud_list_empty), empty.getText().toString());
        assertEquals(View.GONE, grid.getVisibility());
        // The test returns to the connected tab so the grid is visible again before a row is
        // picked.
        CloudStart.click(activity.findViewById(R.id.connected_button));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        shadowOf(grid).populateItems();
        // The flag checked below belongs to the device shown in the first row.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CloudStart.click(activity.findViewById(R.id.add_unrestricted_button));
        CloudStart.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Y".equals(CloudAccessPoint.get().deviceFlag("aa:bb:cc:00:00:01", "is_no_limit"));
            }
        });
        CloudStart.settle();
        // The unrestricted device still counts as connected, so the tabs read 1, 1, 0.
        assertEquals("1", CloudStart.text(grid.getRootView(), R.id.connected_number));
        assertEquals("1", CloudStart.text(grid.getRootView(), R.id.unrestricted_number));
        assertEquals("0", CloudStart.text(grid.getRootView(), R.id.keepout_number));

        // Locking asks for confirmation, and success is read from the access point, not the
        // screen.
        CloudStart.click(activity.findViewById(R.id.lock_button));
        CloudStart.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CloudAccessPoint.get().isLocked();
            }
        });
    }
}
