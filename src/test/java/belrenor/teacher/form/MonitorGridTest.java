package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;
import belrenor.network.ShadowTeacherJNIBinder;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T5 monitor grid and report list: thumbnails, state, sort, zoom, a student's details. */
@RunWith(RobolectricTestRunner.class)
public class MonitorGridTest {
    @Test
    public void t5_monitorGridAndReport() throws Exception {
        // Cleo comes first, so the grid keeps launch order until sorted.
        MainActivity activity = ClassroomStart.launch("Cleo,192.0.2.21,02:00:00:00:00:21",
                "Abe,192.0.2.22,02:00:00:00:00:22", "Bo,192.0.2.23,02:00:00:00:00:23");
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        ClassModelMonitorView monitor = activity.normalPanel.monitorReportPanel.monitorPage;
        GridView grid = monitor.gridView;
        // On the tablet's screen the grid takes the width beside the function menu, all of it
        // with the menu folded.
        View menu = activity.findViewById(R.id.menuFlipLayout);
        assertSized(grid);
        // The menu takes under a quarter of the root width.
        assertTrue(menu.getWidth() > 0 && menu.getWidth() < grid.getRootView().getWidth() / 4);
        int besideMenu = grid.getWidth();
        // Folding hides the menu and widens the grid. Unfolding must give back the exact earlier
        // width.
        foldMenu(activity);
        assertEquals(View.GONE, menu.getVisibility());
        assertSized(grid);
        assertTrue(grid.getWidth() > besideMenu);
        foldMenu(activity);
        assertEquals(besideMenu, grid.getWidth());

        // Grid cells exist only after layout, and name() reads children by position.
        shadowOf(grid).populateItems();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Cleo", name(grid, 0));

        // A thumbnail arrives for Abe's cell.
        Bitmap shot = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        ShadowTeacherJNIBinder.sendThumbnail("02:00:00:00:00:22", png.toByteArray());
        idle();

        // Sort by name from the sort menu.
        monitor.slotShowSortMenu();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_by_name).performClick();
        idle();
        // Lay the grid out again so the children reflect the new order.
        shadowOf(grid).populateItems();
        assertEquals("Abe", name(grid, 0));
        // Sorted by name: Abe, Bo, Cleo.
        assertEquals("Cleo", name(grid, 2));

        // Zoom: two fingers spread over the grid make the cells bigger, slowly too (3 px a move).
        int width = monitor.columnWidthDp;
        // 100 to 300 px in 50 px steps: one second-finger down at 100, then four moves.
        pinch(grid, 100, 300, 50);
        assertTrue(monitor.columnWidthDp > width);
        width = monitor.columnWidthDp;
        // 100 to 160 px in 3 px steps gives twenty small moves. Small steps must still add up to a
        // zoom.
        pinch(grid, 100, 160, 3);
        assertTrue(monitor.columnWidthDp > width);

        // The report list shows the battery level a student reports; then one student's details.
        ClientStatus first = activity.networkService.mTeacherJNIBinder.members.get(0);
        assertNotNull(first);
        // A battery level of 40 is shown as "40%".
        ShadowTeacherJNIBinder.batteryChanged(first.macText, 40);
        activity.findViewById(R.id.reportViewBtn).performClick();
        idle();
        ClassModelMonitorPage report = activity.normalPanel.monitorReportPanel.reportPage;
        // The first page of the report is the student list.
        ListView students = (ListView) report.pageViews.get(0);
        shadowOf(students).populateItems();
        TextView battery = students.getChildAt(0).findViewById(R.id.text1);
        assertTrue(battery.isShown());
        assertEquals("40%", battery.getText().toString());
        ClassroomStart.clickItem(students, 0);
        ClientInfoDialog details = report.detailPanel;
        assertTrue(details.isShowing());
        ListView rows = details.findViewById(R.id.listView);
        shadowOf(rows).populateItems();
        // The first detail row is the student's display name.
        assertEquals(first.displayName, ((ReportItem) rows.getAdapter().getItem(0)).value);
        details.dismiss();
        // A student who logs out stays listed with the IP address shown.
        ClientStatus gone = activity.networkService.mTeacherJNIBinder.members.get(2);
        ShadowTeacherJNIBinder.disconnectStudent(gone.macText);
        idle();
        int row = -1;
        for (int i = 0; i < students.getAdapter().getCount(); i++) {
            row = students.getAdapter().getItem(i) == gone ? i : row;
        }
        TextView ip = students.getAdapter().getView(row, null, students).findViewById(R.id.textIp);
        assertEquals(View.VISIBLE, ip.getVisibility());
        // A logged-out student's row shows the statusText in the IP field.
        assertEquals(gone.statusText, ip.getText().toString());

        // A panel opened from the function menu shows beside it, and over the width once folded.
        View panel = ClassroomStart.openFunction(activity, MenuFunction.FileSend).getView();
        idle();
        assertSized(panel);
        int panelBesideMenu = panel.getWidth();
        foldMenu(activity);
        assertSized(panel);
        assertTrue(panel.getWidth() > panelBesideMenu);
    }

    private static void assertSized(View view) {
        assertTrue(view.isShown());
        assertTrue(view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** The arrow left of the toolbar folds the menu, or opens it; the slide takes 300 ms. */
    private static void foldMenu(MainActivity activity) {
        activity.findViewById(R.id.leftImageFrame).performClick();
        // One second covers the 300 ms slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String name(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.nameView)).getText().toString();
    }

    private static void pinch(GridView grid, float from, float to, float step) {
        // All events share one timestamp; only the order of events matters.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        // The first finger touches down alone, then the second joins it.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200 - from / 2, 200, 0));
        for (float d = from; d <= to; d += step) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 200 - d / 2;
            coords[0].y = 200;
            coords[1].x = 200 + d / 2;
            coords[1].y = 200;
            // The first step adds pointer 1 with index 1 in the action's index bits. Later steps
            // are moves.
            int action = d == from ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        idle();
    }
}
