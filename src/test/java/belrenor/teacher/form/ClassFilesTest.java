/*
 * Walks one class file through the class-management dialog: export to the class-model folder, a
 * rejected and an accepted import, rename, and a confirmed delete. After each step it checks both
 * the dialog's list and the files on disk. The names and row helpers build row views straight from
 * the list's adapter, so they do not depend on which rows are laid out. The pick helper finds a
 * file by its shown name in a FileDialog and clicks it.
 */
package belrenor.teacher.form;

import static belrenor.teacher.form.ClassroomStart.click;
import static belrenor.teacher.form.ClassroomStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.ui.FileDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** T3 class files (.cls): list, export, import, rename, delete from the classroom's class button. */
@RunWith(RobolectricTestRunner.class)
public class ClassFilesTest {
    @Test
    public void t3_classFiles() throws Exception {
        // The launch line holds a name, an address and a hardware address separated by commas; the
        // exported file is later checked for its first two fields.
        MainActivity activity = ClassroomStart.launch("Ann,192.0.2.51,02:00:00:00:00:51");
        ClassroomStart.login(activity, "carol", "secret");
        ClassroomStart.wifiUp(activity);
        // Imported classes land in this per-user folder under the root path, here the user carol.
        File classData = new File(DensityUtil.rootPath + "/carol/Class Data");

        activity.findViewById(R.id.classManageBtn).performClick();
        idle();
        ClassManageDialog dialog = activity.loginPanel.classDataManager;
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.dlg_manage_class_list);
        assertEquals(1, names(list).size());
        // The only class present at the start is kept so the last check can show it survived the
        // delete.
        String className = names(list).get(0);

        // Export the class to the class-model folder.
        row(list, 0).findViewById(R.id.frm_login_class_list_item_btn_export).performClick();
        idle();
        FileDialog save = (FileDialog) ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.editFileName)).setText("backup");
        save.findViewById(R.id.btnSave).performClick();
        idle();
        // The typed name "backup" gets a .cls extension in the class-model folder.
        File exported = new File(DensityUtil.classModelDir, "backup.cls");
        assertTrue(exported.isFile());
        // Only the name and address part of the line is matched, so the trailing hardware address
        // is not checked.
        assertTrue(new String(Files.readAllBytes(exported.toPath()), "UTF-8").contains("Ann,192.0.2.51,"));

        // Import it back: it is checked as a class model and copied in beside the first.
        Files.write(new File(DensityUtil.classModelDir, "junk.cls").toPath(), "not a class".getBytes("UTF-8"));
        // The junk file already exists, so the file dialog opened here lists it next to
        // backup.cls.
        dialog.findViewById(R.id.btnImportClassModel).performClick();
        idle();
        FileDialog open = (FileDialog) ShadowDialog.getLatestDialog();
        pick(open, "junk.cls");
        // A file that is not a class model leaves the list at one entry.
        assertEquals(1, names(list).size());
        pick(open, "backup.cls");
        assertEquals(2, names(list).size());
        // An accepted import is copied into the user's Class Data folder, beside the first class.
        assertTrue(new File(classData, "backup.cls").isFile());

        // Rename the imported class.
        ClassroomStart.clickItem(list, names(list).indexOf("backup"));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editRenameClass)).setText("Physics");
        // Confirming the rename is expected to rename the file on disk too, so the old backup.cls
        // must be gone.
        click(rename, AlertDialog.BUTTON_POSITIVE);
        assertTrue(names(list).contains("Physics"));
        assertFalse(new File(classData, "backup.cls").exists());

        // Delete it after the confirmation, from a row view the list recycled from the other class.
        int physics = names(list).indexOf("Physics");
        // 1 - physics is the other row's position (0 becomes 1, 1 becomes 0); that row is passed
        // as the recycled view, so the delete button must act for Physics, not for the class the
        // view first showed.
        list.getAdapter().getView(physics, row(list, 1 - physics), list)
                .findViewById(R.id.frm_login_class_list_item_btn_delete).performClick();
        idle();
        // The delete button only asks; the positive button of that confirmation does the delete.
        click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, names(list).size());
        assertEquals(className, names(list).get(0));
        assertFalse(new File(classData, "Physics.cls").exists());
    }

    private static View row(ListView list, int position) {
        // A null convert view makes the adapter inflate a fresh row each call.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Names come out in adapter order, so an index into this list is a list position.
            names.add(((TextView) row(list, i).findViewById(R.id.frm_login_class_list_item_name)).getText().toString());
        }
        return names;
    }

    private static void pick(FileDialog dialog, String name) {
        ListView files = dialog.findViewById(R.id.fileBroswerList);
        // Lays out the file list's rows before the adapter is scanned.
        shadowOf(files).populateItems();
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            View view = files.getAdapter().getView(i, null, files);
            if (((TextView) view.findViewById(R.id.fileName)).getText().toString().equals(name)) {
                // The position is passed as both position and id.
                files.performItemClick(view, i, i);
                idle();
                return;
            }
        }
        // Reaching here means no row showed the name, and the test fails with that name.
        throw new AssertionError(name + " is not listed");
    }
}
