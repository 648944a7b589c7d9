package belrenor.ux.response;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import belrenor.classroom.teacher.R;
import belrenor.network.NativeCalls;
import belrenor.network.ShadowResponseJNIBinder;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;
import belrenor.teacher.form.MenuFunction;

/** Q3: groups made by hand, automatically and from the last ones; a group's detail; a group round. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void q3_manualAutoAndLastGroups() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.61,02:00:00:00:00:61", "Bob,192.0.2.62,02:00:00:00:00:62",
                "Cy,192.0.2.63,02:00:00:00:00:63", "Dee,192.0.2.64,02:00:00:00:00:64");
        ClassroomStart.login(activity, "q3teacher", "secret");
        ClassroomStart.wifiUp(activity);
        ResponseController panel = (ResponseController) ClassroomStart.openFunction(activity, MenuFunction.Response);
        View root = panel.getView();
        // Kept for the whole test, since the same edit view comes back for the use-last step.
        FrmGroupEditView edit = panel.groupEditContent.groupEditView;

        // By hand: two groups, Ann and Cy in group 1, Bob in group 2, Dee in none.
        root.findViewById(R.id.btn_create_group).performClick();
        root.findViewById(R.id.group_manual).performClick();
        idle();
        assertTrue(edit.getView().isShown());
        // Cell 0 holds the add button; the two clicks make groups 1 and 2 in cells 1 and 2.
        item(edit, 0).findViewById(R.id.btn_add_group).performClick();
        item(edit, 0).findViewById(R.id.btn_add_group).performClick();
        // Tapping a group cell selects it; member clicks that follow join that group.
        item(edit, 1).getChildAt(0).performClick();
        // Positions in the member grid: 0 Ann, 1 Bob, 2 Cy, 3 Dee.
        member(panel, 0);
        member(panel, 2);
        item(edit, 2).getChildAt(0).performClick();
        member(panel, 1);
        edit.getView().findViewById(R.id.btn_apply).performClick();
        animate();
        assertEquals(ViewMode.VIEW_GROUP, panel.viewMode);
        assertEquals(2, panel.groups.get(0).members.size());
        // index -1 marks a student in no group.
        assertEquals(-1, panel.members.get(3).index);

        // A sync asked for Dee, who is in no group, still sends her result.
        int dee = panel.members.get(3).response.statusCode;
        assertNull(ShadowResponseJNIBinder.score(dee));
        // The payload is the 4-byte id of the student asked for.
        NativeCalls.call(panel.responseJniBinder, "JNICTJNativeNotify",
                NativeCalls.ordinal("belrenor.network.ResponseEvent", "NEV_RESPONSE_CMD_SYNC"), NativeCalls.buffer(4).putInt(dee).array());
        assertEquals(Integer.valueOf(0), ShadowResponseJNIBinder.score(dee));

        // A group's detail lists its members, in a side panel right of the first group's cell.
        GridView grid = (GridView) panel.groupView.getView().findViewById(R.id.response_groups);
        ClassroomStart.clickItem(grid, 0);
        animate();
        ListView detail = (ListView) root.findViewById(R.id.list_group_members);
        assertTrue(detail.isShown());
        assertEquals(2, detail.getAdapter().getCount());
        View side = (View) detail.getParent().getParent();
        // The side panel must be narrower than the group view and begin at or right of the first
        // cell's right edge.
        int[] cellAt = new int[2];
        int[] sideAt = new int[2];
        grid.getChildAt(0).getLocationInWindow(cellAt);
        side.getLocationInWindow(sideAt);
        assertTrue(side.getWidth() < panel.groupView.getView().getWidth());
        assertTrue(sideAt[0] >= cellAt[0] + grid.getChildAt(0).getWidth());

        // Options slides in front of the open detail; a second tap closes it again.
        root.findViewById(R.id.btn_option).performClick();
        animate();
        View options = panel.rewardOptionsView.getView();
        ViewGroup flip = (ViewGroup) root.findViewById(R.id.flip_content);
        assertTrue(options.isShown());
        // A later child of the flip layout draws on top, so options covers the detail.
        assertTrue(flip.indexOfChild(options) > flip.indexOfChild(side));
        root.findViewById(R.id.btn_option).performClick();
        animate();

        // A round in groups asks the grouped students only.
        root.findViewById(R.id.btn_question).performClick();
        idle();
        // The three grouped students, Ann, Cy and Bob; Dee is left out.
        assertEquals(3, ShadowResponseJNIBinder.memberIds().length);
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        // Dismiss the groups, then automatically in groups of 2 members.
        root.findViewById(R.id.btn_create_group).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ViewMode.VIEW_SINGLE, panel.viewMode);
        root.findViewById(R.id.btn_create_group).performClick();
        root.findViewById(R.id.group_auto).performClick();
        // Four students in groups of 2 give 2 groups of 2.
        root.findViewById(R.id.auto_group_by_member_count).performClick();
        root.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(2, panel.groups.size());
        assertEquals(2, panel.groups.get(1).members.size());
        // index counts groups from 1, so Dee's 2 means groups.get(1).
        assertEquals(2, panel.members.get(3).index);

        // Editing again: the last groups (the manual ones) come back.
        root.findViewById(R.id.btn_create_group).performClick();
        // Restores the manual groups: group 2 has only Bob again, and Cy is back in group 1.
        root.findViewById(R.id.group_use_last).performClick();
        idle();
        assertEquals(1, panel.groups.get(1).members.size());
        assertEquals(1, panel.members.get(2).index);
        edit.getView().findViewById(R.id.btn_apply).performClick();
        animate();
        assertEquals(ViewMode.VIEW_GROUP, panel.viewMode);
    }

    private static android.view.ViewGroup item(FrmGroupEditView edit, int position) {
        GridView grid = (GridView) edit.getView().findViewById(R.id.response_groups);
        // Builds the grid's cells so getChildAt returns them without a layout pass.
        shadowOf(grid).populateItems();
        return (android.view.ViewGroup) grid.getChildAt(position);
    }

    private static void member(ResponseController panel, int position) {
        ClassroomStart.clickItem((GridView) panel.singleView.getView().findViewById(R.id.response_members), position);
    }

    /**
     * 600 ms lets the slide animations end; the idle then runs what they posted.
     */
    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        idle();
    }
}
