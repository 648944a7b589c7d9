package belrenor.cloud.ux.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.concurrent.Callable;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.nt.CloudAccessPoint;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.EditTextDialog;
import belrenor.cloud.ux.common.QuestionDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * C1: the classroom cloud finds the access point, the teacher logs in, changes the password and
 * logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLoginTest {

    /**
     * The cloud client is one instance for the whole JVM, so every test ends logged out, even
     * after a failed assertion.
     */
    @After
    public void leaveCloud() {
        CloudStart.leave();
    }

    @Test
    public void c1_findAccessPointLoginChangePasswordLogout() {
        final CloudActivity activity = CloudStart.open();
        // A filled access point name shows the access point was found before login starts.
        assertEquals("classroom-cloud", CloudStart.text(activity.getWindow().getDecorView(), R.id.ap_devices_name));

        CloudStart.teacherLogin(activity);
        assertTrue(CloudHttpClient.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.control_switch).getVisibility());

        // change the password from the user menu
        CloudStart.click(activity.findViewById(R.id.main_top_right_layout));
        CloudStart.click(CloudStart.latestPopup().getContentView().findViewById(R.id.modify_passwd));
        EditTextDialog dialog = (EditTextDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(2000)).setText("NewSecret1");
        ((EditText) dialog.findViewById(2001)).setText(CloudAccessPoint.PASSWORD);
        CloudStart.click(dialog.findViewById(R.id.ok));
        // The new password reaches the access point from another thread, so this polls instead of
        // asserting at once.
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "NewSecret1".equals(CloudAccessPoint.get().account(CloudAccessPoint.TEACHER).get("Password"));
            }
        });
        // Puts the teacher's password back, since later logins in this JVM use
        // CloudAccessPoint.PASSWORD.
        CloudAccessPoint.get().account(CloudAccessPoint.TEACHER).put("Password", CloudAccessPoint.PASSWORD);

        // log out: back at the login form
        CloudStart.settle();
        CloudStart.click(activity.findViewById(R.id.main_top_right_layout));
        CloudStart.click(CloudStart.latestPopup().getContentView().findViewById(R.id.exit_accound));
        QuestionDialog confirm = (QuestionDialog) ShadowDialog.getLatestDialog();
        CloudStart.click(confirm.findViewById(R.id.ok));
        // Logout is confirmed asynchronously; the client state and the fragment swap are both
        // waited for.
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !CloudHttpClient.getInstance().isLoggedIn()
                        && activity.getFragmentManager().findFragmentByTag("control_fragment") == null;
            }
        });
        assertNotNull(activity.getFragmentManager().findFragmentByTag("login_fragment"));
        assertFalse(CloudHttpClient.getInstance().isLoggedIn());
    }
}
