/*
 * Alert dialog that asks for a name. It inflates its own layout, wires the OK and cancel buttons
 * plus a text watcher, and publishes the trimmed name through nameSubmitter when OK is pressed.
 * okButton and nameEdit are package-visible so the listener classes can read and toggle them, and
 * okButton is filled in by the show listener. The constructor is private, so instances are made
 * only inside this class.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

public final class QuickMakeNameDialog extends AlertDialog {
    private ViewGroup contentView;
    Button okButton;
    EditText nameEdit;
    /**
     * Each registered listener receives one String per OK press; cancel sends nothing.
     */
    public final EventDispatcher nameSubmitter = new EventDispatcher(java.lang.String.class);
    private Context context;
    private LayoutInflater inflater;

    private QuickMakeNameDialog(Context context) {
        super(context, 3);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_quick_make_name_dialog, null);
        setTitle(R.string.frm_quick_answersheet_set_name_dlg_title);
        setView(this.contentView);
        setButton(-1, this.context.getString(R.string.btn_ok), new NameDialogOkListener(this));
        setButton(-2, this.context.getString(R.string.btn_cancel), new NameDialogCancelListener(this));
        this.nameEdit = (EditText) this.contentView.findViewById(R.id.name);
        this.nameEdit.addTextChangedListener(new NameTextWatcher(this));
        setOnShowListener(new NameDialogShowListener(this));
    }

    /**
     * Repeats the constructor's setup. Running it again replaces the view and adds another watcher
     * to the new field.
     */
    private void initView() {
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_quick_make_name_dialog, null);
        setTitle(R.string.frm_quick_answersheet_set_name_dlg_title);
        setView(this.contentView);
        setButton(-1, this.context.getString(R.string.btn_ok), new NameDialogOkListener(this));
        setButton(-2, this.context.getString(R.string.btn_cancel), new NameDialogCancelListener(this));
        this.nameEdit = (EditText) this.contentView.findViewById(R.id.name);
        this.nameEdit.addTextChangedListener(new NameTextWatcher(this));
        setOnShowListener(new NameDialogShowListener(this));
    }

    /**
     * Puts the cursor after the preset text; str must not be null.
     */
    private void setName(String str) {
        this.nameEdit.setText(str);
        this.nameEdit.setSelection(str.length());
    }

    /**
     * Builds only the layout and the buttons. initListeners must follow, because it uses the
     * nameEdit found here.
     */
    private void initLayout() {
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_quick_make_name_dialog, null);
        setTitle(R.string.frm_quick_answersheet_set_name_dlg_title);
        setView(this.contentView);
        setButton(-1, this.context.getString(R.string.btn_ok), new NameDialogOkListener(this));
        setButton(-2, this.context.getString(R.string.btn_cancel), new NameDialogCancelListener(this));
        this.nameEdit = (EditText) this.contentView.findViewById(R.id.name);
    }

    /**
     * Attaches the watcher and the show listener. nameEdit must already be set by initLayout or
     * the constructor.
     */
    private void initListeners() {
        this.nameEdit.addTextChangedListener(new NameTextWatcher(this));
        setOnShowListener(new NameDialogShowListener(this));
    }

    private static void cleanUp() {
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
