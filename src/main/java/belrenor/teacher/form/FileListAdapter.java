/*
 * Shows the receive dialog's file names, one row each, reading the dialog's files list on every
 * call, so refreshFiles only needs to notify. Reused rows get their FileItemHolder back through
 * the view tag.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class FileListAdapter extends BaseAdapter
{
    private FileReceiveDialog dialog;

    private FileListAdapter(FileReceiveDialog fileReceiveDialog) {
        dialog = fileReceiveDialog;
    }

    FileListAdapter(FileReceiveDialog fileReceiveDialog, byte marker) {
        this(fileReceiveDialog);
    }

    public int getCount()
    {
        // A null list, as before setFiles runs, shows no rows.
        return dialog.files == null ? 0 : dialog.files.size();
    }

    /**
     * No item objects or ids are provided; getView reads files directly.
     */
    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FileItemHolder holder;
        if (convertView == null) {
            convertView = dialog.inflater.inflate(R.layout.list_filereceive_files_submitting_item, null);
            holder = new FileItemHolder(this, (byte)0);
            convertView.setTag(holder);
            holder.fileNameView = ((TextView)convertView.findViewById(R.id.textViewFileName));
        } else {
            holder = (FileItemHolder)convertView.getTag();
        }

        holder.fileNameView.setText(dialog.files.get(position));
        return convertView;
    }

    /**
     * Every row is disabled, so the list only displays names and taps do nothing.
     */
    @Override
    public final boolean isEnabled(int position) { return false; }
}
