/*
 * Caches the views of one file browser row so they need not be looked up again; the constructor
 * that takes a byte only forwards to the private one.
 */
package belrenor.ux.whiteboard;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder {
    ViewGroup root;
    TextView nameView;
    TextView dateView;
    TextView sizeView;
    ImageView iconView;
    CheckBox checkBox;
    private DlgFileBrowse.FileAdapter adapter;

    private FileViewHolder(DlgFileBrowse.FileAdapter adapter) {
    }

    FileViewHolder(DlgFileBrowse.FileAdapter adapter, byte b) {
        this(adapter);
    }
}
