package belrenor.cloud.ux.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;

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
 * C5: the students' disk accounts: listed, one added, then deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountsTest {

    @After
    public void leaveCloud() {
        // @After runs even when the test fails, so the next test starts from a left cloud screen.
        CloudStart.leave();
    }

    @Test
    public void c5_listAddDeleteAccount() {
        final CloudActivity activity = CloudStart.open();
        CloudStart.teacherLogin(activity);
        CloudStart.click(activity.findViewById(R.id.account_manager));
        final GridView grid = (GridView) activity.findViewById(R.id.account_grid);
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid must list one entry per account in STUDENTS before the add, so the
                // later count is meaningful.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == CloudAccessPoint.STUDENTS.length;
            }
        });
        CloudStart.settle();

        CloudStart.click(activity.findViewById(R.id.btnAdd));
        // The dialog's fields are found by the numeric ids 2000 to 2002. The third one is read
        // back below as Nickname.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(2000)).setText("student9");
        ((EditText) add.findViewById(2001)).setText("Secret999");
        ((EditText) add.findViewById(2002)).setText("Nine");
        CloudStart.click(add.findViewById(R.id.ok));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count of 3 after one add holds only while STUDENTS has two accounts.
                return CloudAccessPoint.get().account("student9") != null && grid.getAdapter().getCount() == 3;
            }
        });
        assertEquals("Nine", CloudAccessPoint.get().account("student9").get("Nickname"));
        CloudStart.settle();

        // populateItems makes Robolectric build the rows. Without it getChildAt returns null.
        shadowOf(grid).populateItems();
        int index = -1;
        // The row is looked up by nickname because the new account's position follows the list's
        // order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("Nine".equals(CloudStart.text(grid.getChildAt(i), R.id.account_name)))
                index = i;
        // The account is selected first, so Delete and its confirmation apply to it.
        grid.performItemClick(grid.getChildAt(index), index, index);
        CloudStart.click(activity.findViewById(R.id.btnDelete));
        CloudStart.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CloudAccessPoint.get().account("student9") == null;
            }
        });
        assertNull(CloudAccessPoint.get().account("student9"));
    }
}
