/*
 * Dialog for entering a site for the white or black list. The whiteList flag picks the title, and
 * UrlTextWatcher fills the key field from the URL field. OK hands only the key field's text to the
 * StringConsumer, whether it was derived or edited by hand. The URL text itself is never passed
 * on.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import belrenor.classroom.teacher.R;

public final class PolicyWebAddDialog extends AlertDialog {
    private static int requestCode;
    private static int defaultMode = 1;
    private boolean whiteList;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    EditText urlEdit;
    EditText keyEdit;
    private Context context;
    StringConsumer listener;

    public PolicyWebAddDialog(Context context, boolean whiteList, StringConsumer onConfirmListener) {
        super(context, 3);
        this.listener = onConfirmListener;
        this.whiteList = whiteList;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.dlg_policy_web_advance, null);
        setView(this.contentView);
        if (this.whiteList) {
            setTitle(R.string.frm_policy_app_add_to_white_list);
        } else {
            setTitle(R.string.frm_policy_app_add_to_black_list);
        }
        // The buttons can be attached before the fields are found, because AddOkListener reads
        // keyEdit only when clicked.
        setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), new AddOkListener(this));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new AddCancelListener(this));
        this.urlEdit = (EditText) this.contentView.findViewById(R.id.frm_policy_web_advance_dlg_edit_url);
        this.keyEdit = (EditText) this.contentView.findViewById(R.id.frm_policy_web_advance_dlg_edit_key);
        // The watcher is attached only after both fields are found, since it writes keyEdit on
        // every URL change.
        urlEdit.addTextChangedListener(new UrlTextWatcher(this));
    }
}
