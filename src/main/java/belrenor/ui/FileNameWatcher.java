package belrenor.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables saving only while a name is typed.
 */
final class FileNameWatcher implements TextWatcher
{
    private final FileDialog dialog;

    FileNameWatcher(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // Runs after every edit, including one that empties the field, so saving follows the text
        // as it now stands.
        dialog.onFileNameChanged(s.toString());
    }
}
