/*
 * Caches a file row's name view for FileListAdapter; the byte constructor argument is ignored.
 */
package belrenor.teacher.form;

import android.widget.TextView;

final class FileItemHolder {
    private FileItemHolder(FileListAdapter fileListAdapter) {
    }

    FileItemHolder(FileListAdapter fileListAdapter, byte marker) {
        this(fileListAdapter);
    }

    private FileListAdapter adapter;
    TextView fileNameView;
}
