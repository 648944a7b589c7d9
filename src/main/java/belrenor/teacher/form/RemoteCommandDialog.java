/*
 * Edits a name and an app name, or a website address in website mode, and reports them together
 * with selectedIndex through the callback on OK. The positive button is enabled only while the
 * trimmed app name is non-empty; AppNameWatcher checks this on each edit and show checks it again.
 * Outside website mode, a neutral button opens an AppPickerDialog, whose choice fills the fields
 * through onAppSelected. An AlertDialog closes after its button clicks, so dismiss is gated by
 * allowDismiss: the browser button clears it to keep this dialog under the picker, and Cancel, the
 * picker's dismissal and OK with a callback set it back.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class RemoteCommandDialog extends AlertDialog
        implements AppSelectListener
{
    /**
     * Index passed back on OK; it stays -1 unless fillFields is given another value.
     */
    int selectedIndex = -1;
    EditText nameEdit;
    EditText appNameEdit;
    /**
     * Checked by dismiss; false keeps the dialog open and true lets it close.
     */
    boolean allowDismiss = true;
    RemoteCommandCallback callback;
    private ViewGroup contentView;
    /**
     * Fixed at construction; website mode swaps in website labels and leaves out both the browser
     * button and the picker.
     */
    private boolean websiteMode;
    /**
     * Null in website mode; only the browser button, which is absent then, uses it.
     */
    AppPickerDialog browserDialog;
    private Context context;
    private LayoutInflater inflater;

    /**
     * context must be an Activity, since the width is computed through its window manager; any
     * other Context makes the cast throw.
     */
    public RemoteCommandDialog(Context context, RemoteCommandCallback callback, boolean websiteMode)
    {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.websiteMode = websiteMode;
        this.callback = callback;

        this.contentView = ((ViewGroup) this.inflater.inflate(R.layout.dlg_edit_remote_command, null));
        this.nameEdit = ((EditText) this.contentView.findViewById(R.id.editName));
        this.appNameEdit = ((EditText) this.contentView.findViewById(R.id.editAppName));
        // Only the label texts differ in website mode; the same two edit fields are used.
        if (this.websiteMode) {
            ((TextView) this.contentView.findViewById(R.id.tvWebsiteLabel)).setText(R.string.frm_remote_command_edit_website_url);
            ((TextView) this.contentView.findViewById(R.id.tvWebsiteLabel2)).setText(R.string.frm_remote_command_edit_website_url);
            ((TextView) this.contentView.findViewById(R.id.tvSampleName)).setText(R.string.frm_remote_command_text_sample_website_name);
            ((TextView) this.contentView.findViewById(R.id.tvWebsiteUrl)).setText(R.string.frm_remote_command_text_sample_website_url);
        }

        setView(contentView);

        setTitle(R.string.frm_policy_app_add_to_white_list);
        setButton(AlertDialog.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok),
                new CommandOkListener(this));
        setButton(AlertDialog.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel),
                new CommandCancelListener(this));

        if (!this.websiteMode)
            setButton(AlertDialog.BUTTON_NEUTRAL, this.context.getString(R.string.frm_answersheet_export_broswer),new BrowserButtonListener(this));

        if (!this.websiteMode) {
            this.browserDialog = new AppPickerDialog(this.context, this);
            this.browserDialog.setOnDismissListener(new ResetOnDismissListener(this));
        }
        this.appNameEdit.addTextChangedListener(new AppNameWatcher(this));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displaymetrics);

        // Width is 600 scaled by screen density, so density 2.0 gives 1200 pixels; the height
        // wraps the content.
        int i = (int) (600 * displaymetrics.density);
        getWindow().setLayout(i,  ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Repeats the constructor's setup on a freshly inflated layout, replacing the fields, buttons
     * and picker.
     */
    private void initViews()
    {
        this.contentView = ((ViewGroup) this.inflater.inflate(R.layout.dlg_edit_remote_command, null));
        this.nameEdit = ((EditText) this.contentView.findViewById(R.id.editName));
        this.appNameEdit = ((EditText) this.contentView.findViewById(R.id.editAppName));
        if (this.websiteMode)
        {
            ((TextView) this.contentView.findViewById(R.id.tvWebsiteLabel)).setText(R.string.frm_remote_command_edit_website_url);
            ((TextView) this.contentView.findViewById(R.id.tvWebsiteLabel2)).setText(R.string.frm_remote_command_edit_website_url);
            ((TextView) this.contentView.findViewById(R.id.tvSampleName)).setText(R.string.frm_remote_command_text_sample_website_name);
            ((TextView) this.contentView.findViewById(R.id.tvWebsiteUrl)).setText(R.string.frm_remote_command_text_sample_website_url);
        }

        setView(contentView);

        setTitle(R.string.frm_policy_app_add_to_white_list);
        setButton(AlertDialog.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok),
                new CommandOkListener(this));
        setButton(AlertDialog.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel),
                new CommandCancelListener(this));

        if (!this.websiteMode) {
            setButton(AlertDialog.BUTTON_NEUTRAL, this.context.getString(R.string.frm_answersheet_export_broswer),
                    new BrowserButtonListener(this));
        }
        if (!this.websiteMode) {
            this.browserDialog = new AppPickerDialog(this.context, this);
            this.browserDialog.setOnDismissListener(new ResetOnDismissListener(this));
        }
        this.appNameEdit.addTextChangedListener(new AppNameWatcher(this));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displaymetrics);

        int i = (int) (600 * displaymetrics.density);
        getWindow().setLayout(i,  ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Performs the first part of that setup: layout, fields, labels, title and buttons, without
     * the picker, the watcher or the width.
     */
    private void initAppViews()
    {
        this.contentView = ((ViewGroup) this.inflater.inflate(R.layout.dlg_edit_remote_command, null));
        this.nameEdit = ((EditText) this.contentView.findViewById(R.id.editName));
        this.appNameEdit = ((EditText) this.contentView.findViewById(R.id.editAppName));
        if (this.websiteMode)
        {
            ((TextView) this.contentView.findViewById(R.id.tvWebsiteLabel)).setText(R.string.frm_remote_command_edit_website_url);
            ((TextView) this.contentView.findViewById(R.id.tvWebsiteLabel2)).setText(R.string.frm_remote_command_edit_website_url);
            ((TextView) this.contentView.findViewById(R.id.tvSampleName)).setText(R.string.frm_remote_command_text_sample_website_name);
            ((TextView) this.contentView.findViewById(R.id.tvWebsiteUrl)).setText(R.string.frm_remote_command_text_sample_website_url);
        }

        setView(contentView);

        setTitle(R.string.frm_policy_app_add_to_white_list);
        setButton(AlertDialog.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok),
                new CommandOkListener(this));
        setButton(AlertDialog.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel),
                new CommandCancelListener(this));

        if (!this.websiteMode)
            setButton(AlertDialog.BUTTON_NEUTRAL, this.context.getString(R.string.frm_answersheet_export_broswer),new BrowserButtonListener(this));
    }

    /**
     * Performs the second part: the picker in app mode, then the app name watcher; appNameEdit
     * must already be set.
     */
    private void initBrowserAndWatcher()
    {
        if (!this.websiteMode) {
            this.browserDialog = new AppPickerDialog(this.context, this);
            this.browserDialog.setOnDismissListener(new ResetOnDismissListener(this));
        }
        this.appNameEdit.addTextChangedListener(new AppNameWatcher(this));
    }

    /**
     * Both branches pass the current selectedIndex to fillFields, so picking an app keeps the
     * index, and -1 stays -1.
     */
    @Override
    public void onAppSelected(String appPath, String name)
    {
        if (this.selectedIndex == -1)
            fillFields(name, appPath, -1);
        else {
            fillFields(name, appPath, this.selectedIndex);
        }
    }

    /**
     * Sets the index first and then the texts; setting appNameEdit fires AppNameWatcher, which
     * updates OK if the dialog is showing.
     */
    public void fillFields(String name, String appName, int index) {
        this.selectedIndex = index;
        this.nameEdit.setText(name);
        this.appNameEdit.setText(appName);
        this.appNameEdit.requestFocus();
    }

    /**
     * While allowDismiss is false the call is ignored and the dialog stays up, including after a
     * button click.
     */
    @Override
    public void dismiss() {
        if (this.allowDismiss)
            super.dismiss();
    }

    @Override
    public void show()
    {
        super.show();
        // Rechecks OK after super.show, when getButton first returns a button, because text set
        // earlier, for example through fillFields, could not update it.
        String temp = this.appNameEdit.getText().toString().trim();
        Log.e("test", "show setEnabled 1:" + temp.length());
        if (getButton(AlertDialog.BUTTON_POSITIVE)!=null){
            Log.e("test", "show setEnabled 2:" + temp.length());
            getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(temp.length() > 0);
        }
    }
}
