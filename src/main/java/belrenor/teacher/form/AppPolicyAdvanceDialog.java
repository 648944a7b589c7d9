/*
 * Builds a cancelable alert dialog for adding an app rule to the white or black list, with a rule
 * name field. The constructor stores the callback, list type and context, then inflates the
 * content layout, picks the title from the list type, attaches OK, neutral and cancel handlers,
 * and creates an app picker dialog. getRuleName reads the rule name field.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import belrenor.classroom.teacher.R;

/**
 * 应用程序策略高级选项对话框，用于向白名单或黑名单添加规则
 * **/
public final class AppPolicyAdvanceDialog extends AlertDialog {
    Context context;
    /*对话框内容视图*/
    private ViewGroup contentView;
    private LayoutInflater inflater;
    /*应用列表对话框*/
    AppPickerDialog appPicker;
    /*初始值为1*/
    private static int pickerCount = 1;
    /*true 表示白名单，false 表示黑名单*/
    private boolean whiteList;
    /*规则名称输入框*/
    EditText ruleNameEdit;

    private static int Filtertype;
    private static void onStartHook() {
    }

    private static void onStopHook() {
    }

    /*回调实例*/
    StringConsumer listener;

    /**
     * 创建一个应用程序策略高级对话框实例
     * @param context 上下文对象
     * @param whiteList 策略类型，true表示白名单，false表示黑名单
     * @param listener 回调
     * **/
    public AppPolicyAdvanceDialog(Context context, boolean whiteList, StringConsumer listener) {
        super(context, THEME_HOLO_LIGHT);
        this.listener = listener;
        this.whiteList = whiteList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Runs last because building the views reads context and inflater, which must be assigned
        // above.
        buildDialogViews();
    }

    /*构造对话框视图*/
    private void buildDialogViews() {
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_policy_app_advance, null);
        setView(contentView);
        setTitle(whiteList ? R.string.frm_policy_app_add_to_white_list : R.string.frm_policy_app_add_to_black_list);
        // Each handler is constructed with this dialog, so it can reach the dialog's
        // package-visible fields and getRuleName.
        setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), new DialogOkListener(this));
        setButton(BUTTON_NEUTRAL, context.getString(R.string.frm_answersheet_export_broswer), new ShowDialogClickListener(this));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new NoOpDialogClickListener(this));
        appPicker = new AppPickerDialog(context, new TipDialogListener(this));
        // Must come after the inflate call because it searches the newly inflated view.
        ruleNameEdit = (EditText) contentView.findViewById(R.id.frm_policy_app_advance_dlg_edit_rule_name);
    }

    /**
     * Repeats every step of buildDialogViews on a new layout, replacing contentView, the buttons,
     * the app picker and ruleNameEdit. Text typed into the old field is not carried over.
     */
    private void refreshDialogViews() {
        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_policy_app_advance, null);
        setView(contentView);
        setTitle(whiteList ? R.string.frm_policy_app_add_to_white_list : R.string.frm_policy_app_add_to_black_list);
        setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), new DialogOkListener(this));
        setButton(BUTTON_NEUTRAL, context.getString(R.string.frm_answersheet_export_broswer), new ShowDialogClickListener(this));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new NoOpDialogClickListener(this));
        appPicker = new AppPickerDialog(context, new TipDialogListener(this));
        ruleNameEdit = (EditText) contentView.findViewById(R.id.frm_policy_app_advance_dlg_edit_rule_name);
    }

    /**
     * Returns the field's current text, which may be empty.
     */
    final String getRuleName() {
        return ruleNameEdit.getText().toString();
    }
}
