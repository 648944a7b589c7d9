/*
 * Shows a picker for how many blanks a fill-in question gets, limited to 1 through 32, and reports
 * the choice through valueSink. The constructor does all the setup: it inflates the layout, finds
 * the picker, sets its range and attaches the OK and cancel listeners, handing each a reference to
 * this dialog. On OK, FillBlankCountOkListener reads blankNumPicker directly and dispatches its
 * value. Cancel dispatches nothing.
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

public final class FillBlankCountDialog extends AlertDialog {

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
     * Package-visible so the OK listener can read the value at click time.
     */
    NumberPicker blankNumPicker;

    public FillBlankCountDialog(Context context) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);

        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // Inflated with no parent; setView then makes it the dialog body.
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_quick_make_set_blank_num_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_blank_count_dlg_title);
        setView(contentView);

        // Tweak number picker

        blankNumPicker = (NumberPicker) contentView.findViewById(R.id.answersheet_quick_make_blank_numSec);
        // The range is inclusive at both ends: 1 to 32 blanks.
        blankNumPicker.setMinValue(1);
        blankNumPicker.setMaxValue(32);

        // Each listener gets this dialog so the OK one can reach blankNumPicker and valueSink.
        setButton(DialogInterface.BUTTON_POSITIVE, this.context.getString(R.string.btn_ok), new FillBlankCountOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.btn_cancel), new FillBlankCountCancelListener(this));
    }

    /**
     * Makes instances of dialog views
     */
    private void initViews() {
        // Repeats the constructor's setup; calling it would build a fresh layout and picker,
        // dropping any value set on the old one.
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_quick_make_set_blank_num_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_blank_count_dlg_title);
        setView(contentView);

        // Tweak number picker

        blankNumPicker = (NumberPicker) contentView.findViewById(R.id.answersheet_quick_make_blank_numSec);
        blankNumPicker.setMinValue(1);
        blankNumPicker.setMaxValue(32);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), new FillBlankCountOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new FillBlankCountCancelListener(this));
    }

    /**
     * 设置数值
     */
    private void setBlankNum(int blankNum) {
        // The value passed should lie within the 1 to 32 range set on the picker.
        blankNumPicker.setValue(blankNum);
    }

    /**
     * Wires dialog views into layout
     */
    private void buildLayout() {
        contentView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_quick_make_set_blank_num_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_blank_count_dlg_title);
        setView(contentView);

        // Tweak number picker

        blankNumPicker = (NumberPicker) contentView.findViewById(R.id.answersheet_quick_make_blank_numSec);
        blankNumPicker.setMinValue(1);
        blankNumPicker.setMaxValue(32);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), new FillBlankCountOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new FillBlankCountCancelListener(this));
    }

    private static void doNothing() {}
    private static void doNothingMore() {}

    @Override
    public final void dismiss() {
        // Only delegates, so the buttons close the dialog as usual.
        super.dismiss();
    }
}
