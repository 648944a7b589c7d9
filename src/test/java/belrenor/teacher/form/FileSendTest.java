package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import belrenor.app.FunctionType;
import belrenor.classroom.teacher.R;
import belrenor.network.ShadowFileCastJNIBinder;
import belrenor.network.ShadowTeacherJNIBinder;
import belrenor.ui.FileListItem2;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T9 file send: pick local files, start the cast, progress per file, finish, stop; the history is kept. */
@RunWith(RobolectricTestRunner.class)
public class FileSendTest {
    @Test
    public void t9_fileSend() throws Exception {
        // The file browser lists this folder. It may not exist yet under the test runner.
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // Only the names and sizes (300 and 40 bytes) matter; the content is zeros.
        Files.write(new File(storage, "lesson.txt").toPath(), new byte[300]);
        Files.write(new File(storage, "notes.txt").toPath(), new byte[40]);
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.91,02:00:00:00:00:91");
        ClassroomStart.login(activity, "alice", "secret");
        ClassroomStart.wifiUp(activity);
        ClassroomFileCastForm form = (ClassroomFileCastForm) ClassroomStart.openFunction(activity, MenuFunction.FileSend);
        // Opening the panel switches the teacher to the file cast function.
        assertEquals(FunctionType.FUNCTION_FILE_CAST.ordinal(), ShadowTeacherJNIBinder.currentFunction());

        // Pick both files in the browser.
        pick(form, "lesson.txt", "notes.txt");
        assertEquals(2, form.fileListView.size());
        // A newly picked file shows the ready text until a cast starts.
        assertEquals(form.readyText, form.fileListView.getItem(0).statusText);
        assertTrue(form.getView().findViewById(R.id.btnSubmitStart).isEnabled());

        // Send: the cast list reaches the stand-in; progress and the end come back per file.
        form.getView().findViewById(R.id.btnSubmitStart).performClick();
        idle();
        assertEquals(2, ShadowFileCastJNIBinder.items().size());
        // Adding files is disabled while a cast runs.
        assertFalse(form.getView().findViewById(R.id.btnAdd).isEnabled());
        // Progress is addressed by the row's UUID, kept in extras[0].
        UUID lesson = uuidOf(form, "lesson.txt");
        ShadowFileCastJNIBinder.itemProgress(lesson, 0);
        ShadowFileCastJNIBinder.itemProgress(lesson, 100);
        idle();
        FileListItem2 row = row(form, "lesson.txt");
        // After reports of 0 then 100 the row reads 50 and is still submitting. Only the finish
        // marks it submitted.
        assertEquals(50, row.progress);
        assertEquals(activity.getString(R.string.frm_filecast_status_submitting), row.statusText);
        ShadowFileCastJNIBinder.castFinished();
        idle();
        // The finish marks every file submitted, including notes.txt, which had no progress
        // report.
        assertEquals(activity.getString(R.string.frm_filecast_status_submitted), row(form, "notes.txt").statusText);
        assertTrue(form.getView().findViewById(R.id.btnClearHistory).isEnabled());

        // The history is kept: a new panel reads it back.
        ClassroomFileCastForm again = new ClassroomFileCastForm(activity);
        again.onServiceConnected(activity.networkService);
        again.loadFileList2();
        // The list loads off the main thread. Poll up to 100 × 20 ms = 2 s, running the main
        // looper each round.
        for (int i = 0; i < 100 && again.fileListView.size() < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(activity.getString(R.string.frm_filecast_status_submitted), row(again, "lesson.txt").statusText);
        // Unbind the extra panel so only the first stays bound to the service.
        again.unbindService();

        // A new cast can be stopped.
        pick(form, "notes.txt");
        form.getView().findViewById(R.id.btnSubmitStart).performClick();
        idle();
        assertTrue(ShadowFileCastJNIBinder.isCasting());
        form.getView().findViewById(R.id.btnSubmitStop).performClick();
        idle();
        assertFalse(ShadowFileCastJNIBinder.isCasting());
        assertTrue(form.getView().findViewById(R.id.btnAdd).isEnabled());
    }

    /**
     * Ticks each named file in the browser, confirms, then waits up to 2 s for the list to grow by
     * names.length.
     */
    private static void pick(ClassroomFileCastForm form, String... names) throws InterruptedException {
        int before = form.fileListView.size();
        form.getView().findViewById(R.id.btnAdd).performClick();
        // Child 1 of the browser is its file list. Child 0 is the bar whose third child confirms
        // the choice.
        ListView entries = (ListView) form.fileBrowser.getChildAt(1);
        for (String name : names) {
            for (int i = 0; i < entries.getAdapter().getCount(); i++) {
                if (((File) entries.getAdapter().getItem(i)).getName().equals(name)) {
                    entries.performItemClick(null, i, i);
                    // The file's row shows it ticked.
                    CheckBox row = (CheckBox) entries.getAdapter().getView(i, null, entries);
                    assertEquals(android.R.drawable.checkbox_on_background, shadowOf(row.getButtonDrawable()).getCreatedFromResId());
                }
            }
        }
        ((ViewGroup) form.fileBrowser.getChildAt(0)).getChildAt(2).performClick();
        for (int i = 0; i < 100 && form.fileListView.size() < before + names.length; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static FileListItem2 row(ClassroomFileCastForm form, String name) {
        for (int i = 0; i < form.fileListView.size(); i++) {
            if (form.fileListView.getItem(i).name.equals(name)) {
                return form.fileListView.getItem(i);
            }
        }
        // Fail here rather than return null, so a missing file names itself.
        throw new AssertionError(name + " is not listed");
    }

    private static UUID uuidOf(ClassroomFileCastForm form, String name) {
        return (UUID) row(form, name).extras[0];
    }
}
