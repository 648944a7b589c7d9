package belrenor.cloud.ux.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.nt.CloudAccessPoint;
import belrenor.cloud.ux.CloudActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * C4: the white list: an address is added, edited and deleted; a list longer than a page is paged;
 * a tapped entry is shown as selected.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudListsTest {

    @After
    public void leaveCloud() {
        CloudStart.leave();
    }

    @Test
    public void c4_addEditDeleteWhiteListEntry() {
        final CloudActivity activity = CloudStart.open();
        CloudStart.teacherLogin(activity);
        CloudStart.click(activity.findViewById(R.id.policy_manager));
        CloudStart.settle();

        CloudStart.click(activity.findViewById(R.id.btnAdd));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(2000)).setText("school.example");
        ((EditText) add.findViewById(2001)).setText("School");
        CloudStart.click(add.findViewById(R.id.ok));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // domains(true) is the white list. Only the address is compared, not the label
                // "School".
                return CloudAccessPoint.get().domains(true).equals(Collections.singletonList("school.example"));
            }
        });
        CloudStart.settle();

        final BWListBrowser browser = (BWListBrowser) activity.findViewById(R.id.white_list);
        // The grid is taken from the browser each time, because editing or paging may give it a
        // new current grid.
        GridView grid = browser.getCurrentGridView();
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CloudStart.click(activity.findViewById(R.id.btnEdit));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(2000)).setText("lessons.example");
        CloudStart.click(edit.findViewById(R.id.ok));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CloudAccessPoint.get().domains(true).equals(Arrays.asList("lessons.example"));
            }
        });
        CloudStart.settle();

        // The grid is fetched again after the edit, for the same reason.
        grid = browser.getCurrentGridView();
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CloudStart.click(activity.findViewById(R.id.btnDelete));
        CloudStart.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CloudAccessPoint.get().domains(true).isEmpty();
            }
        });
        assertEquals(0, CloudAccessPoint.get().domains(true).size());

        // a list longer than a page: the next arrow shows and turns to the second page
        for (int i = 0; i < 60; i++) {
            // Sixty entries are added straight through the client to skip the dialog. The callback
            // is empty because the wait below checks the access point.
            CloudHttpClient.getInstance().addBWItem(new ResultCallback() {
                @Override
                public void onResult(ResultCode code, Object reply) {
                }
            }, "site" + i, "site" + i + ".example", true);
        }
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CloudAccessPoint.get().domains(true).size() == 60;
            }
        });
        // Tapping the white tab reloads the list, so the browser pages all 60 entries.
        CloudStart.click(activity.findViewById(R.id.white_tab));
        CloudStart.settle();
        View next = browser.findViewById(R.id.right_button);
        // A nonzero size proves the arrow was laid out and shown, which a visibility flag alone
        // would not.
        assertTrue(next.getWidth() > 0 && next.getHeight() > 0);
        CloudStart.click(next);
        // page_info starts with the current page as two digits and a slash, so the second page
        // reads "02/".
        assertTrue(CloudStart.text(browser, R.id.page_info).startsWith("02/"));

        // a tapped entry is shaded as selected, the others are not
        grid = browser.getCurrentGridView();
        shadowOf(grid).populateItems();
        // The second row is tapped, so the selected row differs from the first.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // idle lets the selection reach the row views before they are checked.
        CloudStart.idle();
        // A non-null current drawable means the row's background has a drawable for the activated
        // state.
        assertTrue(grid.getChildAt(1).isActivated() && grid.getChildAt(1).getBackground().getCurrent() != null);
        assertFalse(grid.getChildAt(0).isActivated());
    }
}
