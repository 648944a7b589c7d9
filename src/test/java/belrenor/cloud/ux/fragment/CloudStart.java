package belrenor.cloud.ux.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.nt.CloudAccessPoint;
import belrenor.cloud.ux.CloudActivity;
import belrenor.teacher.form.ClassroomStart;
import belrenor.teacher.form.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the classroom cloud the way the app does (CloudActivity with the real network service
 * bound, whose cloud binder stand-in finds the access point stand-in), and drives what the user
 * sees. The cloud's disk is Debian's samba, started by {@link #startDisk()}.
 */
final class CloudStart {
    /**
     * The same port goes to the script's SMB_PORT and to belrenor.cloud.smb.port, so the app
     * connects where smbd listens.
     */
    static final String SMB_PORT = "1446";

    private CloudStart() {
    }

    /** Starts the SMB disk (src/test/smb/cloud-smb-server.sh) and points the access point at it. */
    static File startDisk() throws Exception {
        File dir = diskDir();
        ProcessBuilder pb = new ProcessBuilder("sh", "src/test/smb/cloud-smb-server.sh", "start");
        pb.environment().put("SMB_DIR", dir.getPath());
        pb.environment().put("SMB_PORT", SMB_PORT);
        pb.inheritIO();
        // A non-zero exit fails here, before the properties point the app at a disk that never
        // started.
        assertTrue("samba started", pb.start().waitFor() == 0);
        System.setProperty("belrenor.cloud.smb.port", SMB_PORT);
        System.setProperty("belrenor.cloud.smb.dir", dir.getPath());
        return dir;
    }

    /** Stops the SMB disk started by {@link #startDisk()}. */
    static void stopDisk() throws Exception {
        ProcessBuilder pb = new ProcessBuilder("sh", "src/test/smb/cloud-smb-server.sh", "stop");
        pb.environment().put("SMB_DIR", diskDir().getPath());
        pb.inheritIO();
        // The exit status is ignored, so stopping a disk that is not running does not fail
        // teardown.
        pb.start().waitFor();
    }

    /**
     * The disk's folder: outside the checkout, since smbd reaches the shares as another user, who
     * cannot pass a closed folder above the checkout.
     */
    private static File diskDir() {
        // A fixed name, so stopDisk finds the folder startDisk used.
        return new File(System.getProperty("java.io.tmpdir"), "cloud-smb");
    }

    /** Opens the cloud screens; the access point is found and its login form shown. */
    static CloudActivity open() {
        // Must be set before the activity is built, or binding the network service creates no real
        // service.
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return shown(Robolectric.buildActivity(CloudActivity.class).setup().get());
    }

    /**
     * Opens the cloud from the classroom screen, as the teacher does: MainActivity, login, the
     * toolbar's cloud button and its menu's entry, which starts CloudActivity.
     */
    static CloudActivity openFromClassroom() throws Exception {
        // Roster line format: "name,ip,mac".
        MainActivity main = ClassroomStart.launch("Ann,192.0.2.51,02:00:00:00:00:51");
        ClassroomStart.login(main, "teacher", "secret");
        click(main.findViewById(R.id.cloudBtn));
        ListView menu = (ListView) latestPopup().getContentView().findViewById(R.id.menuListView);
        shadowOf(menu).populateItems();
        // The cloud entry is taken to be the menu's first item.
        shadowOf(menu).performItemClick(0);
        idle();
        // The started intent is not run by itself; it is read here and used to build
        // CloudActivity, so its extras reach it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(CloudActivity.class.getName()));
        return shown(Robolectric.buildActivity(CloudActivity.class, intent).setup().get());
    }

    private static CloudActivity shown(final CloudActivity activity) {
        // Runs main-thread posts due within 1.5 s of looper time before polling for the form.
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View form = activity.findViewById(R.id.ll_login);
                // Ready only when the form is visible and the access point name is filled in.
                return form != null && form.getVisibility() == View.VISIBLE
                        && ((TextView) activity.findViewById(R.id.ap_devices_name)).getText().length() > 0;
            }
        });
        return activity;
    }

    /** Logs in from the access point's login form and waits for the next screen. */
    static void login(final CloudActivity activity, String user, String password, final String nextTag) {
        ((EditText) activity.findViewById(R.id.ap_devices_user)).setText(user);
        ((EditText) activity.findViewById(R.id.ap_devices_passwd)).setText(password);
        click(activity.findViewById(R.id.login_button));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Present is not enough: the fragment must also be resumed before the test touches
                // its views.
                return activity.getFragmentManager().findFragmentByTag(nextTag) != null
                        && activity.getFragmentManager().findFragmentByTag(nextTag).isResumed();
            }
        });
    }

    /**
     * Logs out of the cloud after a test: the client is one instance for the whole JVM, and the
     * classroom's exit logs out of the cloud first while logged in.
     */
    static void leave() {
        // The reply is not waited for and its result is ignored; logging out only when logged in
        // avoids a request with no session.
        if (CloudHttpClient.getInstance().isLoggedIn()) {
            CloudHttpClient.getInstance().logout(new ResultCallback() {
                @Override
                public void onResult(ResultCode code, Object reply) {
                }
            });
        }
    }

    static void teacherLogin(CloudActivity activity) {
        login(activity, CloudAccessPoint.TEACHER, CloudAccessPoint.PASSWORD, "control_fragment");
    }

    /** Runs the main looper until the condition holds (replies come from other threads). */
    static void waitFor(Callable<Boolean> condition) {
        // At most 15 s of wall time. Each round runs 50 ms of looper time and sleeps 20 ms so
        // other threads can post their replies.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view; clicks in the app are throttled to one per 500 ms of wall time. */
    static void click(View view) {
        try {
            // 550 ms is just over the 500 ms throttle, so back-to-back taps are not dropped.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the progress dialog's requests are answered. */
    static void settle() {
        // Checks no condition: 20 rounds give 2 s of looper time and about 0.4 s of real sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
