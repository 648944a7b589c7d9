/*
 * The caller builds the dialog with a callback, hands over the file names and a byte array through
 * setFiles, and then calls refreshFiles so the list redraws. Accept and deny both go to one
 * FileReceiveClickListener, which returns the byte array through the callback. The list adapter
 * reads files from this dialog each time it draws.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;

/**
 * Dialog that lists received files and offers accept and deny buttons.
 */
public final class FileReceiveDialog extends AlertDialog
{
    /**
     * Button ids the click listener compares against to tell accept from deny.
     */
    int acceptId = DialogInterface.BUTTON_POSITIVE;
    int denyId = DialogInterface.BUTTON_NEGATIVE;
    LayoutInflater inflater;
    /**
     * Returned unchanged to the callback on accept or deny; while it is null, neither callback
     * method is called.
     */
    byte[] data;
    ArrayList<String> files;
    FileReceiveCallback callback;
    private Resources resources;
    private Context context;
    private ListView listView;
    private View contentView;
    private FileListAdapter adapter;
    private int lastState;
    private DialogInterface.OnClickListener clickListener = new FileReceiveClickListener(this);

    /**
     * The list starts empty because files stays null until setFiles is called.
     */
    protected FileReceiveDialog(Context context, FileReceiveCallback callback)
    {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(this.context);
        this.callback = callback;

        this.contentView = this.inflater.inflate(
                R.layout.dlg_file_receive_accept_or_deny_control,
                null);
        setView(this.contentView);

        this.listView = ((ListView) this.contentView.findViewById(R.id.listView));

        setButton(this.acceptId,
                this.resources.getString(R.string.frm_filereceive_accept),
                this.clickListener);
        setButton(this.denyId,
                this.resources.getString(R.string.frm_filereceive_deny),
                this.clickListener);
        this.adapter = new FileListAdapter(this, (byte)0);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * The title reads as the file list label, a dash, and then the given text.
     */
    public final void setFileListTitle(String title) {
        setTitle(this.resources
                .getString(R.string.frm_filereceive_dlg_file_list) + " - "
                + title);
    }

    public final void setFiles(ArrayList<String> files, byte[] param)
    {
        this.files = files;
        this.data = param;
    }

    public final byte[] getData() {
        return this.data;
    }

    /**
     * setFiles only swaps the references; this call makes the list redraw.
     */
    public final void refreshFiles() {
        this.adapter.notifyDataSetChanged();
    }
}
