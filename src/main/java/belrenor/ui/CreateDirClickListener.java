package belrenor.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import belrenor.classroom.teacher.R;

/**
 * Creates the folder named in the prompt and moves into it.
 */
final class CreateDirClickListener implements DialogInterface.OnClickListener
{
    private final FileDialog dialog;
    private final View view;

    CreateDirClickListener(FileDialog dialog, View view)
    {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface d, int which)
    {
        // Spaces around the name are trimmed; when createDirectory reports false, only a toast is
        // shown.
        String name = ((EditText) view.findViewById(R.id.editDirName)).getText().toString().trim();
        if (!dialog.createDirectory(name))
        {
            Toast.makeText(dialog.context, R.string.folder_create_faild, Toast.LENGTH_SHORT).show();
        }
    }
}
