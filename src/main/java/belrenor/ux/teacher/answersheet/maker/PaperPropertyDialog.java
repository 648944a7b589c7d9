/*
 * Alert dialog for editing a paper's name and duration, with an auto-open checkbox. The
 * constructor inflates the form, limits the name to 64 characters, adds OK and Cancel buttons and
 * attaches text watchers to both fields; instances come from newInstance. Callers fill the fields
 * with setPaperValues and register a SelectListener; OK then hands the trimmed name and the parsed
 * duration to that listener through PaperPropertyOkListener. isAutoOpen reads the checkbox on its
 * own.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import belrenor.classroom.teacher.R;

public final class PaperPropertyDialog extends AlertDialog
{
    private Context context;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private CheckBox autoOpenCheck;
    /**
     * Package-visible so PaperPropertyOkListener can read the field text.
     */
    EditText durationEdit;
    EditText nameEdit;
    PaperPropertyDialog selfRef;
    /**
     * May stay null; the OK listener checks for null before calling it.
     */
    SelectListener listener;

    private PaperPropertyDialog(Context context) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.selfRef = this;
        this.initContent();
    }

    /**
     * The only way to create the dialog, since the constructor is private.
     */
    public static final PaperPropertyDialog newInstance(Context context) {
        return new PaperPropertyDialog(context);
    }

    private void initContent() {
        // 设置内容视图
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.alert_dlg_set_paper_property, null);
        // setView and setButton are applied in the constructor, before the dialog is first shown,
        // which AlertDialog needs for them to take effect.
        setView(this.contentView);

        // 设置标题
        setTitle(this.context.getString(R.string.answersheet_maker_property));

        // 初始化控件
        this.nameEdit = (EditText) this.contentView.findViewById(R.id.editText_name);
        this.nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        this.durationEdit = (EditText) this.contentView.findViewById(R.id.editText_duration);
        this.autoOpenCheck = (CheckBox) this.contentView.findViewById(R.id.checkBox_autoOpenDialog);

        // 设置按钮
        setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new PaperPropertyOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new PaperPropertyCancelListener(this));

        // 设置文本框变化监听
        this.nameEdit.addTextChangedListener(new NonEmptyTextWatcher(this));
        this.durationEdit.addTextChangedListener(new NumberRangeTextWatcher(this));
    }

    private static void reserved() {}

    private void inflateViews() {
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.alert_dlg_set_paper_property, null);
        setView(this.contentView);
        setTitle(this.context.getString(R.string.answersheet_maker_property));
        this.nameEdit = (EditText) this.contentView.findViewById(R.id.editText_name);
        this.nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        this.durationEdit = (EditText) this.contentView.findViewById(R.id.editText_duration);
        this.autoOpenCheck = (CheckBox) this.contentView.findViewById(R.id.checkBox_autoOpenDialog);
    }

    private void setupButtons() {
        setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new PaperPropertyOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new PaperPropertyCancelListener(this));
        this.nameEdit.addTextChangedListener(new NonEmptyTextWatcher(this));
        this.durationEdit.addTextChangedListener(new NumberRangeTextWatcher(this));
    }

    public final void setPaperValues(String paperName, int paperDuration) {
        this.nameEdit.setText(paperName);
        // paperName must not be null; its length moves the cursor to the end of the text.
        this.nameEdit.setSelection(paperName.length());

        String duration = String.format("%d", paperDuration);
        this.durationEdit.setText(duration);
    }

    public final void setListener(SelectListener selectListener) {
        this.listener = selectListener;
    }

    public final boolean isAutoOpen() {
        // Read straight from the checkbox; the SelectListener never receives this value.
        return this.autoOpenCheck.isChecked();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void show() {
        super.show();
        // Focus is requested after super.show so the name field gets it once the window is up.
        this.nameEdit.requestFocus();
    }
}
