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

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import belrenor.app.DensityUtil;
import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.liba.ActivityState;
import belrenor.network.NetworkService;
import belrenor.network.ShadowTeacherJNIBinder;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B1 the floating function bar over other apps: a function starts from it and the classroom shows its panel; it slides to the edge and hides itself. */
@RunWith(RobolectricTestRunner.class)
public class MinibarBarTest {
    @Test
    public void b1_floatingBarStartsFunctionAndHidesAtEdge() throws Exception {
        // Cleared before the launch, so this test's run creates and reads its own settings object.
        DensityUtil.DisplayFlags = null;
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.11,02:00:00:00:00:11");
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        NetworkService service = activity.getService();
        // Set only after the launch has created the settings object again. 0 puts the bar on the
        // left.
        DensityUtil.DisplayFlags.miniBarShowRight = 0;
        // The bar's item list holds MinibarFunction ordinals, in display order.
        DensityUtil.DisplayFlags.miniBarItemIds = new ArrayList<>(Arrays.asList(
                MinibarFunction.Fun_Whiteboard.ordinal(), MinibarFunction.Fun_Survey.ordinal()));

        // The teacher leaves the app: the bar appears at the left edge with the chosen functions.
        service.onServiceStatus(ActivityState.paused);
        idle();
        MiniBarPanel bar = window(MiniBarPanel.class);
        assertNotNull(bar);
        assertTrue(bar.isShowing());
        assertNotNull(icon(bar, R.id.minibarPanelContent1, MinibarFunction.Fun_Whiteboard));
        assertNotNull(icon(bar, R.id.minibarPanelContent1, MinibarFunction.Fun_Survey));

        // Untouched for 2 s, it slides to the edge; a tap brings it back out.
        idleFor(3000);
        assertFalse(bar.isShowing());
        // A negative translateX means the bar sits past the left edge.
        assertTrue(bar.translateX < 0);
        MinibarStart.tap(bar);
        // Gives the slide back out time to end at translateX 0.
        idleFor(1000);
        assertTrue(bar.isShowing());
        assertEquals(0f, bar.translateX, 0f);

        // A function starts from the bar: the bar goes, the function reaches the class, and the
        // classroom shows its panel.
        icon(bar, R.id.minibarPanelContent1, MinibarFunction.Fun_Survey).performClick();
        idle();
        assertNull(window(MiniBarPanel.class));
        // The Survey icon starts the instant quiz function.
        assertEquals(FunctionType.FUNCTION_QUIZINSTANT.ordinal(), ShadowTeacherJNIBinder.currentFunction());
        View title = activity.findViewById(R.id.editTitle);
        assertTrue(title != null && title.isShown());
    }
}
