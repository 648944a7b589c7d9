package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.click;
import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.network.FileReceiveManageJNIBinder;
import belrenor.network.ShadowFileReceiveManageJNIBinder;
import belrenor.network.ShadowTeacherJNIBinder;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T10 file collect: start, enable per student, accept or deny requests, progress, one student's files. */
@RunWith(RobolectricTestRunner.class)
public class FileCollectTest {
    /**
     * The panels key each student by this address with the colons dropped, so 02:00:00:00:00:a2 is
     * looked up as "0200000000a2".
     */
    private static final String ANN = "02:00:00:00:00:a1";
    private static final String BEN = "02:00:00:00:00:a2";

    @Test
    public void t10_fileCollect() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.101," + ANN, "Ben,192.0.2.102," + BEN);
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        MainWorkPage page = activity.normalPanel;
        FileReceiveTabView collect = (FileReceiveTabView) ClassroomStart.openFunction(activity, MenuFunction.FileCollect);
        FrmFileReceiveStudentListContentView students = collect.studentList;
        ListView rows = students.getView().findViewById(R.id.listView);
        // Rows exist only after the list is laid out, so populate it before counting or clicking.
        shadowOf(rows).populateItems();
        assertEquals(2, rows.getAdapter().getCount());
        // Each of the four buttons must show a resolved, non-empty label.
        for (int id : new int[] {R.id.btnStartCollect, R.id.btnSubmitList, R.id.btnEnable, R.id.btnDisable}) {
            assertTrue(((TextView) students.getView().findViewById(id)).getText().length() > 0);
        }

        // Start collecting.
        students.getView().findViewById(R.id.btnStartCollect).performClick();
        idle();
        // Starting the collect moves the teacher to the file collect function, recorded as its
        // ordinal.
        assertEquals(FunctionType.FUNCTION_FILE_COLLECT.ordinal(), ShadowTeacherJNIBinder.currentFunction());

        // Ben may not submit: his files view turns it off.
        ClassroomStart.clickItem(rows, 1);
        FileReceiveForm3 ben = page.fileStudentPanel;
        assertTrue(page.functionPanel == ben);
        ben.getView().findViewById(R.id.btnDisable).performClick();
        assertFalse(ShadowFileReceiveManageJNIBinder.isSubmitAllowed(BEN));
        // Disabling is per student, so Ann can still submit.
        assertTrue(ShadowFileReceiveManageJNIBinder.isSubmitAllowed(ANN));
        ben.getView().findViewById(R.id.btnBack).performClick();
        idle();
        // After Back, Ben's row is unticked to match the disabled state.
        assertFalse(students.itemMap.get("0200000000a2").checked);

        // Two requests wait; Ben's is denied from his row and one still waits. Ben asks again; Ann's
        // is accepted from her row, Ben's denied with deny all.
        FileReceiveManageJNIBinder binder = activity.networkService.mTeacherJNIBinder.mFileReceiveManageJNIBinder;
        ShadowFileReceiveManageJNIBinder.requestSubmit("Ann", ANN, 2);
        ShadowFileReceiveManageJNIBinder.requestSubmit("Ben", BEN, 1);
        idle();
        // Both requests are pending before the request list is opened.
        assertEquals(2, binder.getNewRequestCount());
        students.getView().findViewById(R.id.btnSubmitList).performClick();
        idle();
        FrmFileReceiveSubmitListView requests = page.fileSubmitPanel;
        assertTrue(page.functionPanel == requests);
        ListView list = requests.getView().findViewById(R.id.listView);
        // Position 1 is Ben's request, the later of the two. The negative button denies it, so one
        // request is left in the count and in the list.
        ClassroomStart.clickItem(list, 1);
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, binder.getNewRequestCount());
        assertEquals(1, list.getAdapter().getCount());
        ShadowFileReceiveManageJNIBinder.requestSubmit("Ben", BEN, 1);
        idle();
        // Ann's request stays at position 0, ahead of Ben's second request.
        ClassroomStart.clickItem(list, 0);
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowFileReceiveManageJNIBinder.isAccepted(ANN));
        // Only Ben's second request is left after Ann is accepted.
        assertEquals(1, requests.submitRequests.size());
        requests.getView().findViewById(R.id.btnDenyAll).performClick();
        idle();
        assertFalse(ShadowFileReceiveManageJNIBinder.isAccepted(BEN));
        // Deny all empties the list and returns to the collect panel.
        assertTrue(page.functionPanel == collect);

        // Ann submits two files: her row shows them finished and her files view lists them.
        ShadowFileReceiveManageJNIBinder.submitFiles("Ann", ANN, "Homework/essay.txt", "Homework/chart.png");
        idle();
        // The status text is formatted with finished and total counts, here 2 of 2.
        assertEquals(activity.getString(R.string.frm_filereceive_status_finished, 2, 2), students.itemMap.get("0200000000a1").statusText);
        // The student's folder holds exactly two entries, so the "Homework/" prefix does not
        // become a subfolder.
        assertEquals(2, new File(DensityUtil.rootPath + "/" + DensityUtil.fileCollectDir + "/0200000000a1").list().length);
        ClassroomStart.clickItem(rows, 0);
        FileReceiveForm3 ann = page.fileStudentPanel;
        ListView files = ann.getView().findViewById(R.id.listView);
        // The files were submitted as essay then chart. Sort choice 1 must reverse that order.
        ann.getView().findViewById(R.id.btnSort).performClick();
        idle();
        ClassroomStart.clickItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        assertEquals("chart.png", name(files, 0));
        assertEquals("essay.txt", name(files, 1));
    }

    private static String name(ListView list, int position) {
        // A fresh row is built from the adapter, so the list need not be laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }
}
