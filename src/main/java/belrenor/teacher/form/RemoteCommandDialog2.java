/*
 * Dialog for entering the name of an app to uninstall, either typed or picked from an
 * AppPickerDialog. The helper listener classes share its package-private fields: dismissable
 * decides whether dismiss() closes it, appNameEdit holds the name, and the confirm handler passes
 * that name to the callback. Browse sets dismissable to false so the automatic dismiss after the
 * button click is ignored while the picker is up. The picker's dismiss, Cancel, and OK with a
 * callback set it back to true. OK is enabled only for a non-blank name.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import belrenor.classroom.teacher.R;

public final class RemoteCommandDialog2 extends AlertDialog
{
    EditText appNameEdit;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private Context context;
    /**
     * While false, dismiss() does nothing; it starts as true.
     */
    boolean dismissable = true;
    /**
     * May be null; then OK sends nothing, and the dialog still closes if dismissable is true.
     */
    RemoteCommandCallback2 callback;
    AppPickerDialog fileBrowser;
    
    public final void setCallback(RemoteCommandCallback2 callback2)
    {
        this.callback = callback2;
    }
    
    public RemoteCommandDialog2(Context context) 
    {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_edit_remote_command, null);
        // Two rows of the shared remote-command layout are hidden; the only field read from it is
        // editAppName.
        contentView.findViewById(R.id.tableRow1).setVisibility(View.GONE);
        contentView.findViewById(R.id.tableRow3).setVisibility(View.GONE);
        appNameEdit = (EditText) contentView.findViewById(R.id.editAppName);
        this.setView(contentView);
        setTitle(R.string.frm_remote_command_uninstall_app);
        
        // Every button press is followed by AlertDialog's own dismiss, which the overridden
        // dismiss() filters through dismissable.
        setButton(AlertDialog.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new ConfirmClickListener(this));
        setButton(AlertDialog.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new CancelClickListener(this));
        setButton(AlertDialog.BUTTON_NEUTRAL, this.context.getString(R.string.frm_answersheet_export_broswer), new BrowseClickListener(this));

        // The picker is created once and reused; its dismiss listener lets this dialog close
        // again.
        fileBrowser = new AppPickerDialog(this.context, new PathSelectListener(this));
        fileBrowser.setOnDismissListener(new DialogDismissListener(this));
        // The watcher reacts only to edits, so show() sets the enabled state for the initial text.
        appNameEdit.addTextChangedListener(new AppNameWatcher2(this));
    }
    
    private void initViews()
    {
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_edit_remote_command, null);
        contentView.findViewById(R.id.tableRow1).setVisibility(View.GONE);
        contentView.findViewById(R.id.tableRow3).setVisibility(View.GONE);
        appNameEdit = (EditText) contentView.findViewById(R.id.editAppName);
        this.setView(contentView);
        setButton(AlertDialog.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new ConfirmClickListener(this));
        setButton(AlertDialog.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new CancelClickListener(this));
        setButton(AlertDialog.BUTTON_NEUTRAL, this.context.getString(R.string.frm_answersheet_export_broswer), new BrowseClickListener(this));

        fileBrowser = new AppPickerDialog(context, new PathSelectListener(this));
        fileBrowser.setOnDismissListener(new DialogDismissListener(this));
        appNameEdit.addTextChangedListener(new AppNameWatcher2(this));
    }
    
    private void inflateLayout()
    {
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_edit_remote_command, null);
        contentView.findViewById(R.id.tableRow1).setVisibility(View.GONE);
        contentView.findViewById(R.id.tableRow3).setVisibility(View.GONE);
        appNameEdit = (EditText) contentView.findViewById(R.id.editAppName);
        this.setView(contentView);
    }
    
    private void setupButtons()
    {
        setButton(AlertDialog.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new ConfirmClickListener(this));
        setButton(AlertDialog.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new CancelClickListener(this));
        setButton(AlertDialog.BUTTON_NEUTRAL, this.context.getString(R.string.frm_answersheet_export_broswer), new BrowseClickListener(this));

        fileBrowser = new AppPickerDialog(context, new PathSelectListener(this));
        fileBrowser.setOnDismissListener(new DialogDismissListener(this));
        appNameEdit.addTextChangedListener(new AppNameWatcher2(this));
    }
    
    private static void noop()
    {
    }
    
    @Override
    public final void dismiss()
    {
        // Back-key and outside-touch cancels end in dismiss() as well, so they are blocked too
        // while the picker is open.
        if(dismissable)
            super.dismiss();
    }
    
    @Override
    public final void show() 
    {
        // Buttons exist only once the dialog has been shown, so the enable check has to follow
        // super.show(). Reopening with text already in the field leaves OK enabled.
        super.show();
        String strAppName = appNameEdit.getText().toString().trim();
        getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(strAppName.length() > 0);
    }
}
