package belrenor.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one FileDialog row.
 */
final class FileItemHolder
{
    private final FileDialog$FileAdapter adapter;
    ImageView icon;
    TextView name;

    FileItemHolder(FileDialog$FileAdapter adapter, byte marker)
    {
        this.adapter = adapter;
    }
}
