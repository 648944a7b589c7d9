package belrenor.cloud.ux.fragment;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import java.util.concurrent.Callable;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.nt.CloudAccessPoint;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.QuestionDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * C8: the session ends on the access point (its token expires): the next request tells the
 * teacher, who goes back to the login form.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudEventsTest {

    @After
    public void leaveCloud() {
        CloudStart.leave();
    }

    @Test
    public void c8_tokenExpiryBackToLogin() {
        final CloudActivity activity = CloudStart.open();
        CloudStart.teacherLogin(activity);
        CloudStart.settle();

        // Only the access point drops the session. The app learns of it on its next request.
        CloudAccessPoint.get().expireTokens();
        // Opening the account manager is just a way to send a request.
        CloudStart.click(activity.findViewById(R.id.account_manager));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The dialog is matched by its title as well, because another dialog could be the
                // latest one.
                return dialog instanceof QuestionDialog && dialog.isShowing()
                        && CloudStart.text(dialog.getWindow().getDecorView(), R.id.title)
                                .equals(activity.getString(R.string.token_is_invalid_and_back_to_login));
            }
        });
        CloudStart.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        CloudStart.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Losing the control fragment means the login form is showing again.
                return activity.getFragmentManager().findFragmentByTag("control_fragment") == null;
            }
        });
        // The client's own session is cleared too, not only the screen.
        assertFalse(CloudHttpClient.getInstance().isLoggedIn());
    }
}
