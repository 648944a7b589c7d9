package belrenor.ux.whiteboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

/**
 * The "more colours" dialog: a colour wheel (MoreColorView). OK emits the colour shown on
 * colorSelected as one Integer; with auto dismiss on, a pick in the wheel emits it and closes at once.
 */
public final class ColorPickerDialog extends AlertDialog implements ColorPickListener, DialogInterface.OnClickListener {
    /**
     * Each dispatch carries one argument, the colour boxed as an Integer.
     */
    public final EventDispatcher colorSelected = new EventDispatcher(Integer.class);
    private final MoreColorView colorView;
    /**
     * Defaults to false: a pick in the wheel only changes the shown colour, and OK must emit it.
     */
    private boolean autoDismiss;

    /**
     * Private; build instances through create.
     */
    private ColorPickerDialog(Context context) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.colorView = new MoreColorView(context, null);
        this.colorView.setListener(this);
        setView(this.colorView);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok), this);
        // The null listener makes cancel close the dialog without emitting anything.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), (DialogInterface.OnClickListener) null);
    }

    public static ColorPickerDialog create(Context context) {
        return new ColorPickerDialog(context);
    }

    public final void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    @Override
    public final void onColorPicked(int color) {
        // With auto dismiss off, the pick is ignored here; OK later reads the wheel's colour
        // instead.
        if (this.autoDismiss) {
            this.colorSelected.dispatch(Integer.valueOf(color));
            // The colour is emitted before the dialog closes.
            dismiss();
        }
    }

    /** The wheel's own button closes the dialog without a colour. */
    @Override
    public final void onDismiss() {
        dismiss();
    }

    /** OK: the colour the wheel shows. */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // AlertDialog closes itself after a button click, so OK needs no dismiss call.
        this.colorSelected.dispatch(Integer.valueOf(this.colorView.getSelectedColor()));
    }
}
