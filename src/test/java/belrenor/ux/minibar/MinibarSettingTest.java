package belrenor.ux.minibar;

import static belrenor.ux.minibar.MinibarStart.icon;
import static belrenor.ux.minibar.MinibarStart.idle;
import static belrenor.ux.minibar.MinibarStart.idleFor;
import static belrenor.ux.minibar.MinibarStart.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.DragEvent;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;

import belrenor.app.ConfigStore;
import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.liba.ActivityState;
import belrenor.network.NetworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** B2 customise the bar: tick functions, reorder, left or right, reset; saved. */
@RunWith(RobolectricTestRunner.class)
public class MinibarSettingTest {
    /**
     * Ordinals, the same values miniBarItemIds stores and DragImageView.getPosition returns.
     */
    private static final int DEMO = MinibarFunction.Fun_Demo.ordinal();
    private static final int MESSAGE = MinibarFunction.Fun_Message.ordinal();
    private static final int MONITOR = MinibarFunction.Fun_Monitor.ordinal();
    private static final int SURVEY = MinibarFunction.Fun_Survey.ordinal();

    @Test
    public void b2_customiseBarAndSave() throws Exception {
        NetworkService service = MinibarStart.service("Ann,192.0.2.11,02:00:00:00:00:11");
        DensityUtil.DisplayFlags.miniBarShowRight = 0;
        // Demo starts ticked, so the first click below unticks it.
        DensityUtil.DisplayFlags.miniBarItemIds = new ArrayList<>(Arrays.asList(DEMO, MESSAGE, SURVEY));
        service.onServiceStatus(ActivityState.paused);
        idle();

        // The bar's setting button opens the settings panel in place of the bar.
        window(MiniBarPanel.class).findViewById(R.id.btnSetting).performClick();
        idle();
        assertNull(window(MiniBarPanel.class));
        MinibarSettingView settings = window(MinibarSettingView.class);
        assertNotNull(settings);
        assertTrue(((MinibarCustomItem) settings.findViewById(R.id.btnDemo)).isChecked());

        // Untick Demo, tick Monitor: the preview column follows.
        settings.findViewById(R.id.btnDemo).performClick();
        settings.findViewById(R.id.btnMonitor).performClick();
        assertFalse(((MinibarCustomItem) settings.findViewById(R.id.btnDemo)).isChecked());
        assertTrue(((MinibarCustomItem) settings.findViewById(R.id.btnMonitor)).isChecked());
        // An unticked function leaves the column, and a newly ticked one goes to the end: [DEMO,
        // MESSAGE, SURVEY] becomes [MESSAGE, SURVEY, MONITOR].
        assertEquals(Arrays.asList(MESSAGE, SURVEY, MONITOR), order(settings));

        // Drag Monitor two places up, over Message: it takes Message's place, the others move down.
        DragImageView monitor = icon(settings, R.id.minibarPanelContent, MinibarFunction.Fun_Monitor);
        DragImageView message = icon(settings, R.id.minibarPanelContent, MinibarFunction.Fun_Message);
        // DragEvent has no public way to build an event, so one is obtained and its action and
        // local state are set by reflection.
        DragEvent entered = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain");
        ReflectionHelpers.setField(entered, "mAction", DragEvent.ACTION_DRAG_ENTERED);
        // The local state is the dragged icon, and the target reads it to know what is moving.
        ReflectionHelpers.setField(entered, "mLocalState", monitor);
        // Dispatched on the target (Message), the icon being entered, not on Monitor.
        message.dispatchDragEvent(entered);
        assertEquals(Arrays.asList(MONITOR, MESSAGE, SURVEY), order(settings));

        // Right side: the right-hand panel takes over with the same choice.
        settings.findViewById(R.id.btnRight).performClick();
        idle();
        assertTrue(((MinibarCustomItem) settings.findViewById(R.id.btnMonitor)).isChecked());
        assertEquals(Arrays.asList(MONITOR, MESSAGE, SURVEY), order(settings));

        // Closing the panel (a tap outside it) saves the choice and brings the bar back on the right.
        settings.findViewById(R.id.layoutOutside).performClick();
        // Gives the close time to finish and the bar time to be shown again.
        idleFor(1000);
        assertNull(window(MinibarSettingView.class));
        MiniBarPanel bar = window(MiniBarPanel.class);
        assertNotNull(bar);
        // Only the horizontal bits of the gravity are compared, so a vertical gravity set on the
        // window does not affect the check.
        assertEquals(Gravity.RIGHT, ((WindowManager.LayoutParams) bar.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Arrays.asList(MONITOR, MESSAGE, SURVEY), order(bar, R.id.minibarPanelContent1));
        // A new store read from the files folder, so the check is against what was written, not
        // the in-memory settings.
        ConfigStore saved = new ConfigStore(DensityUtil.filesPath);
        saved.load();
        // 1 means the right side.
        assertEquals(1, saved.miniBarShowRight);
        assertEquals(Arrays.asList(MONITOR, MESSAGE, SURVEY), saved.miniBarItemIds);

        // Reset puts back the default functions.
        bar.findViewById(R.id.btnSetting).performClick();
        idle();
        settings = window(MinibarSettingView.class);
        settings.findViewById(R.id.btnReset).performClick();
        // The defaults come from the panel's own list, so the test follows whatever that list
        // holds. Monitor is not among them.
        ArrayList<Integer> defaults = new ArrayList<>();
        MinibarPanel.collectEnabledFunctions(defaults);
        assertEquals(defaults, order(settings));
        assertFalse(((MinibarCustomItem) settings.findViewById(R.id.btnMonitor)).isChecked());
    }

    /**
     * The settings panel's preview column; the bar's column is passed explicitly.
     */
    private static ArrayList<Integer> order(android.view.View root) {
        return order(root, R.id.minibarPanelContent);
    }

    private static ArrayList<Integer> order(android.view.View root, int contentId) {
        LinearLayout icons = (LinearLayout) root.findViewById(contentId).findViewById(R.id.panelContent);
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < icons.getChildCount(); i++) {
            ids.add(((DragImageView) icons.getChildAt(i)).getPosition());
        }
        return ids;
    }
}
