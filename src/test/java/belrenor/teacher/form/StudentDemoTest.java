package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.click;
import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;

import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.network.ShadowBroadcastPassiveJNIBinder;
import belrenor.network.ShadowTeacherJNIBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T7 student demo: pick a student and the receivers, watch the student's screen, rotate, fullscreen, stop. */
@RunWith(RobolectricTestRunner.class)
public class StudentDemoTest {
    @Test
    public void t7_studentDemo() throws Exception {
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.61,02:00:00:00:00:61",
                "Ben,192.0.2.62,02:00:00:00:00:62", "Cid,192.0.2.63,02:00:00:00:00:63");
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        MainWorkPage page = activity.normalPanel;

        // Ann, picked in the grid, shows her screen to the others, all of them chosen.
        GridView grid = page.monitorReportPanel.monitorPage.gridView;
        // populateItems lays out the grid so that item 0 exists to be clicked.
        shadowOf(grid).populateItems();
        ClassroomStart.clickItem(grid, 0);
        ClassroomStart.openFunction(activity, MenuFunction.Demo);
        ReceiveStudentsDialog receivers = (ReceiveStudentsDialog) ShadowDialog.getLatestDialog();
        ListView list = receivers.findViewById(R.id.listStudent);
        // With Ann picked, the receivers are the other two students, Ben and Cid.
        assertEquals(2, list.getAdapter().getCount());
        click(receivers, AlertDialog.BUTTON_POSITIVE);
        assertEquals(FunctionType.FUNCTION_DEMO.ordinal(), ShadowTeacherJNIBinder.currentFunction());
        StudentDemoPanel demo = page.studentDemoPanel;
        assertTrue(page.functionPanel == demo && demo.getView().isShown());

        // Her screen arrives.
        Bitmap screen = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.BLUE);
        ShadowBroadcastPassiveJNIBinder.sendFrame(screen);
        // The full bounds 0,0 to 64x40 match the frame sent; both arrive before idle() runs them.
        ShadowBroadcastPassiveJNIBinder.fullScreenReady(0, 0, 64, 40);
        idle();
        Bitmap shown = demo.mRefBroadcastPassiveJNIBinder.getFrame();
        assertNotNull(shown);
        // 10,10 lies inside the 64x40 frame, so a blue pixel shows that her frame is the one
        // displayed.
        assertEquals(Color.BLUE, shown.getPixel(10, 10));
        // The progress bar hides once a frame is shown.
        assertEquals(View.INVISIBLE, demo.progressBar.getVisibility());

        // Rotate a quarter turn each way.
        demo.getView().findViewById(R.id.btnRotationClockwise).performClick();
        // Rotation is in degrees: a clockwise quarter turn gives 90, and a counter-clockwise one
        // brings it back to 0.
        assertEquals(90, activity.networkService.getBroadcastRotation());
        demo.getView().findViewById(R.id.btnRotationCounterClockwise).performClick();
        assertEquals(0, activity.networkService.getBroadcastRotation());

        // Fullscreen hides the classroom's toolbar and menu; restore brings them back.
        demo.getView().findViewById(R.id.btnFullscreenRestore).performClick();
        idle();
        assertFalse(activity.findViewById(R.id.layoutToolbar).isShown());
        // Fullscreen also sets FLAG_FULLSCREEN on the window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        demo.getView().findViewById(R.id.btnFullscreenRestore).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.layoutToolbar).isShown());

        // Stop ends the demo.
        demo.getView().findViewById(R.id.btnStopFunction).performClick();
        idle();
        assertEquals(FunctionType.FUNCTION_NONE.ordinal(), ShadowTeacherJNIBinder.currentFunction());
    }
}
