/*
 * Imports a class model file picked in a file dialog into the manage dialog's folder.
 * verifyClassModelDocument must accept the file first; otherwise a short toast explains why and
 * false is returned. The file is copied under its own name, or under a numbered name when that one
 * is taken or too long. After a successful copy the dialog reloads its list.
 */
package belrenor.teacher.form;

import android.widget.Toast;

import java.io.File;

import belrenor.ux.minibar.FileNameUtil;
import belrenor.classroom.teacher.R;
import belrenor.network.TeacherJNIBinder;
import belrenor.ui.FileSelectCallback;

final class ClassImportCallback implements FileSelectCallback {
    private ClassManageDialog dialog;

    ClassImportCallback(ClassManageDialog classManageDialog) {
        this.dialog = classManageDialog;
    }

    @Override
    public final boolean onFileSelected(String path)
    {
        boolean result = true;
        if (TeacherJNIBinder.verifyClassModelDocument(path))
        {
            int slashIndex = path.lastIndexOf("/");
            int dotIndex = path.lastIndexOf(".");
            // Expects a dot after the last slash; for example, /sd/m/math.cls splits into math and
            // .cls.
            String baseName = path.substring(slashIndex + 1, dotIndex);
            String extension = path.substring(dotIndex);
            String targetPath = this.dialog.folderPath + "/" + baseName + extension;
            File source = new File(path);
            File target = new File(targetPath);

            // Too long or already taken: append "(n)" and shorten the base name to fit 260 chars.
            if ((targetPath.length() >= 260) || (target.exists()))
            {
                // This is the room left for the name once the folder and its slash are counted;
                // for example, a 200-char folder leaves 59.
                int maxLength = 260 - 1 - this.dialog.folderPath.length();
                int counter = 1;
                while (true)
                {
                    targetPath = String.format("%s(%d)%s", new Object[] { baseName, Integer.valueOf(counter), extension });
                    if (targetPath.length() > maxLength)
                    {
                        String suffix = String.format("(%d)%s", new Object[] { Integer.valueOf(counter), extension });
                        // Cuts the base so that base plus suffix fill maxLength exactly; for
                        // example, with maxLength 20 and suffix (3).cls of 7 chars, 13 chars of
                        // the base are kept.
                        int keepLength = maxLength - suffix.length();
                        targetPath = baseName.substring(0, keepLength) + suffix;
                    }
                    targetPath = this.dialog.folderPath + "/" + targetPath;
                    target = new File(targetPath);
                    if (!target.exists()) {
                        break;
                    }
                    // Tries (1), (2) and so on; the loop exits only on a name that does not exist
                    // yet.
                    counter++;
                }
            }

            if (FileNameUtil.copyFile(source, target, false))
            {
                this.dialog.loadClassNames(this.dialog.folderPath);
                result = true;
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = false;
            String message = this.dialog.context.getResources().getString(R.string.classmodel_not_support);
            Toast.makeText(this.dialog.context, message, 0).show();
        }

        return result;
    }
}
