/*
 * Drives the cloud activity through a teacher session to check the internet switch and the
 * strategy text after each change of access-point strategy. Each action is followed by a Callable
 * that CloudStart.waitFor evaluates against CloudAccessPoint.get().strategyMode(), then
 * CloudStart.settle, and only then are views asserted, so each check reads the screen after the
 * mode changed. The discAlpha helper renders a view offscreen to read how opaque a strategy's disc
 * is. The @After hook runs CloudStart.leave after the test.
 */
package belrenor.cloud.ux.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * C2: the teacher's control panel: the white list strategy, then the internet off and on again,
 * then following another device's strategy.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudControlTest {

    @After
    public void leaveCloud() {
        // JUnit runs this even when the test fails part way.
        CloudStart.leave();
    }

    /** The alpha of the circle's disc below its ring, as drawn now. */
    private static int discAlpha(View circle) {
        // ARGB_8888 keeps an alpha channel, so a transparent pixel reads back as alpha 0; the view
        // must already have a nonzero width and height or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        // Samples the horizontal centre, 4 px above the bottom edge: for a 120 by 80 view that is
        // pixel (60, 76).
        return Color.alpha(bitmap.getPixel(circle.getWidth() / 2, circle.getHeight() - 4));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void c2_strategyAndInternetSwitch() {
        final CloudActivity activity = CloudStart.open();
        CloudStart.teacherLogin(activity);
        final CompoundButton internet = (CompoundButton) activity.findViewById(R.id.control_switch);
        assertEquals(true, internet.isChecked());
        View whiteCircle = ((ViewGroup) activity.findViewById(R.id.whitelist_layout)).getChildAt(0);
        // Before any strategy is picked, the white list circle is fully transparent at the sampled
        // pixel.
        assertEquals(0, discAlpha(whiteCircle));

        CloudStart.click(activity.findViewById(R.id.whitelist_layout));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Strategy modes are compared as plain strings, with the constant first so a null
                // mode reads as false.
                return "whitelist".equals(CloudAccessPoint.get().strategyMode());
            }
        });
        CloudStart.settle();
        assertEquals(activity.getString(R.string.whitelist_mode_mark),
                ((TextView) activity.findViewById(R.id.strategy_text)).getText().toString());
        // the chosen strategy's disc has faded in
        assertTrue(discAlpha(whiteCircle) > 200);

        // setChecked fires the switch's change listener, just as a tap would.
        internet.setChecked(false);
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "network_closed".equals(CloudAccessPoint.get().strategyMode());
            }
        });
        CloudStart.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.net_off_layout).getVisibility());

        // Turning the internet back on is expected to restore the white list mode chosen earlier,
        // not another mode.
        internet.setChecked(true);
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "whitelist".equals(CloudAccessPoint.get().strategyMode());
            }
        });
        CloudStart.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.net_on_layout).getVisibility());

        CloudStart.click(activity.findViewById(R.id.follow_layout));
        // The follow click opens a dialog, and the test picks its "other" entry from the newest
        // dialog.
        CloudStart.click(ShadowDialog.getLatestDialog().findViewById(R.id.other));
        final GridView grid = (GridView) activity.findViewById(R.id.devices_grid);
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is checked for null first because the grid may not have one until
                // devices are listed.
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        CloudStart.settle();
        // populateItems lays out the grid's children so getChildAt(0) returns a row.
        shadowOf(grid).populateItems();
        // The device name is read before the click so the final strategy text can be compared with
        // it.
        String device = CloudStart.text(grid.getChildAt(0), R.id.devices_name);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        CloudStart.click(activity.findViewById(R.id.complete_button));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "follow".equals(CloudAccessPoint.get().strategyMode());
            }
        });
        CloudStart.settle();
        // The expected text is the follow mark, one space, then the device name, e.g. "<mark> Room
        // 4".
        assertEquals(activity.getString(R.string.follow_mode_mark) + " " + device,
                ((TextView) activity.findViewById(R.id.strategy_text)).getText().toString());
    }
}
