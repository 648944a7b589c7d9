/*
 * Asks for a number of questions between 1 and 200 and dispatches the choice through valueSink
 * when OK is pressed. The constructor inflates the layout, sets the title, configures the range of
 * countPicker and attaches both button listeners, each given this dialog. QuestionCountOkListener
 * reads countPicker directly at click time. The cancel listener does nothing, so closing that way
 * sends no value. setCount presets the shown number.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.NumberPicker;

public final class QuestionCountDialog extends AlertDialog {

    /**
     * Receives the chosen number when OK is pressed
     */
    public final EventDispatcher valueSink = new EventDispatcher(Integer.class);

    private LayoutInflater inflater;

    /**
     * Layout for this dialog
     */
    private ViewGroup contentView;

    private Context context;

    /**
     * Package-visible so the OK listener can read the value when OK is pressed.
     */
    NumberPicker countPicker;

    public QuestionCountDialog(Context context) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);

        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // Inflated without a parent and installed as the dialog body by setView.
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_quick_make_set_count_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_count_dlg_title_new);
        setView(contentView);

        // Tweak number picker

        countPicker = (NumberPicker) contentView.findViewById(R.id.answersheet_quick_make_count_numSec);
        // Inclusive range: 1 to 200 questions.
        countPicker.setMinValue(1);
        countPicker.setMaxValue(200);

        // OK dispatches the picked count; cancel does nothing.
        setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new QuestionCountOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new QuestionCountCancelListener(this));
    }

    /**
     * Makes instances of dialog views
     */
    private void initViews() {
        // Duplicates the constructor's setup; calling it would swap in a new picker and new
        // listeners.
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_quick_make_set_count_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_count_dlg_title_new);
        setView(contentView);

        // Tweak number picker

        countPicker = (NumberPicker) contentView.findViewById(R.id.answersheet_quick_make_count_numSec);
        countPicker.setMinValue(1);
        countPicker.setMaxValue(200);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), new QuestionCountOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new QuestionCountCancelListener(this));
    }

    /**
     * Wires dialog views into layout
     */
    private void buildLayout() {
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_quick_make_set_count_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_count_dlg_title_new);
        setView(contentView);

        // Tweak number picker

        countPicker = (NumberPicker) contentView.findViewById(R.id.answersheet_quick_make_count_numSec);
        countPicker.setMinValue(1);
        countPicker.setMaxValue(200);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), new QuestionCountOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new QuestionCountCancelListener(this));
    }

    private static void doNothing() {}
    private static void doNothingMore() {}

    /**
     * 设置数值
     */
    public final void setCount(int count) {
        // The value should stay within the picker's 1 to 200 range.
        countPicker.setValue(count);
    }

    @Override
    public final void dismiss() {
        // Only delegates, so the buttons close the dialog as usual.
        super.dismiss();
    }
}
