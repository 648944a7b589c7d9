/*
 * Alert dialog for picking a time value from 1 to 999 with a NumberPicker. OK dispatches the
 * picked value as an Integer to the timeSubmitter listeners, and cancel does nothing beyond
 * closing. The constructor is private, so instances are made only inside this class.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.NumberPicker;

public final class QuickMakeTimeDialog extends AlertDialog {
    private Context context;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    NumberPicker timePicker;
    /**
     * Each OK press delivers exactly one Integer; nothing is sent on cancel.
     */
    public final EventDispatcher timeSubmitter = new EventDispatcher(Integer.class);

    private QuickMakeTimeDialog(Context context) {
        super(context, 3);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_quick_make_set_time_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_time_dlg_title);
        setView(this.contentView);
        this.timePicker = (NumberPicker) this.contentView.findViewById(R.id.numSec);
        this.timePicker.setMinValue(1);
        this.timePicker.setMaxValue(999);
        setButton(-1, this.context.getString(R.string.btn_ok), new TimeDialogOkListener(this));
        setButton(-2, this.context.getString(R.string.btn_cancel), new TimeDialogCancelListener(this));
    }

    /**
     * Same steps as the constructor. A second run swaps in a new picker and loses the value set on
     * the old one.
     */
    private void initView() {
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_quick_make_set_time_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_time_dlg_title);
        setView(this.contentView);
        this.timePicker = (NumberPicker) this.contentView.findViewById(R.id.numSec);
        this.timePicker.setMinValue(1);
        this.timePicker.setMaxValue(999);
        setButton(-1, this.context.getString(R.string.btn_ok), new TimeDialogOkListener(this));
        setButton(-2, this.context.getString(R.string.btn_cancel), new TimeDialogCancelListener(this));
    }

    /**
     * Presets the picker; any duration outside 1 to 999 is left to the picker to handle.
     */
    private void setTime(int duration) {
        this.timePicker.setValue(duration);
    }

    /**
     * Same effect as initView on the view and the picker.
     */
    private void rebuildView() {
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_quick_make_set_time_dlg, null);
        setTitle(R.string.frm_quick_answersheet_set_time_dlg_title);
        setView(this.contentView);
        this.timePicker = (NumberPicker) this.contentView.findViewById(R.id.numSec);
        this.timePicker.setMinValue(1);
        this.timePicker.setMaxValue(999);
        setButton(-1, this.context.getString(R.string.btn_ok), new TimeDialogOkListener(this));
        setButton(-2, this.context.getString(R.string.btn_cancel), new TimeDialogCancelListener(this));
    }

    private static void cleanUp() {
    }

    private static void release() {
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
