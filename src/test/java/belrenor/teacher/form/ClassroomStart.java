package belrenor.teacher.form;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.liba.NetworkUtil;
import belrenor.ui.MenuListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the program the way its tests join it: a roster of students for the teacher-frame
 * stand-in, the permissions granted, MainActivity launched with the real network service bound,
 * and helpers to drive what the user sees.
 */
public final class ClassroomStart {
    private ClassroomStart() {
    }

    /** Launches MainActivity with the given roster lines ("name,ip,mac"). */
    public static MainActivity launch(String... roster) throws IOException {
        // Must be set before MainActivity is built, or its network service is not created for
        // real.
        System.setProperty("robolectric.bindRealServices", "true");
        File file = File.createTempFile("students", ".txt");
        // The roster file is removed when the JVM exits; each launch writes a new one.
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            for (String line : roster) {
                // One student per line; with no arguments the file is empty.
                writer.write(line + "\n");
            }
        }
        // The roster path reaches the app only through this property, so it is set before the
        // launch.
        System.setProperty("students", file.getPath());
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before launch, so the start needs no permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** From the trial panel: Demo, a new account, and the classroom opens. */
    public static void login(MainActivity activity, String user, String password) {
        activity.findViewById(R.id.btnDemo).performClick();
        idle();
        AlertDialog newAccount = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) newAccount.findViewById(R.id.username_edit)).setText(user);
        ((EditText) newAccount.findViewById(R.id.password_edit)).setText(password);
        click(newAccount, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * The Wi-Fi comes up: the service's network check reports it and the network starts. Where the
     * host has an address, the service's own timed check (a second after login) reports it, and is
     * waited for: reported later, it would restart the network in the middle of a test.
     */
    public static void wifiUp(MainActivity activity) {
        // With no IPv4 address on the host, the service's own check would never report Wi-Fi, so
        // it is reported here.
        if (NetworkUtil.getIpv4Int(NetworkUtil.getActiveInterface()) == 0) {
            activity.networkService.slotWifiStatusChanged(Boolean.TRUE);
        }
        // This activity's binder, not the stand-in's flag: a service of an earlier test in this JVM
        // may start the stand-in's network from its own wifi check.
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s and does not fail on timeout; later assertions catch a network that
        // never started.
        while (!ReflectionHelpers.<Boolean>getField(activity.networkService.mTeacherJNIBinder, "networkStarted")
                && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag; later sleeps then return at once and the loop runs on
                // idle() until the deadline.
                Thread.currentThread().interrupt();
            }
            idle();
        }
        idle();
    }

    /** Picks a function in the classroom's function menu; returns the panel it shows. */
    public static BaseController openFunction(MainActivity activity, MenuFunction function) {
        MenuListView menu = activity.normalPanel.functionMenu.menuList;
        for (int i = 0; i < menu.getItemCount(); i++) {
            // Menu items are MenuFunction values, compared by identity.
            if (menu.getItem(i) == function) {
                clickItem(menu, i);
                return activity.normalPanel.functionPanel;
            }
        }
        throw new AssertionError(function + " is not in the function menu");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only for AlertDialogs; any other dialog throws ClassCastException.
     */
    static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    public static void clickItem(AdapterView<?> list, int position) {
        // Item views must exist before performItemClick can reach them.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
        idle();
    }

    static boolean shown(View view) {
        // isShown() also needs every ancestor to be visible, not just this view.
        return view != null && view.isShown();
    }
}
