/*
 * Asks for a base reward with a number picker set to the range 0 to 1000, starting at 10. OK
 * dispatches confirmEvent and then dismisses, while Cancel only dismisses, so subscribers read the
 * choice through getValue while handling the event.
 */
package belrenor.ux.response;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.NumberPicker;

public final class SetRewardDialog extends AlertDialog implements
		DialogInterface.OnDismissListener {

	private NumberPicker picker;
	public EventDispatcher confirmEvent;

	public SetRewardDialog(Context context) {
		super(context, AlertDialog.THEME_HOLO_LIGHT);

		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.response_dlg_set_reward, null);
		this.setView(layout);

		this.confirmEvent = new EventDispatcher();

		Context dlgContext = this.getContext();
		setButton(DialogInterface.BUTTON_POSITIVE, dlgContext.getString(R.string.btn_ok),
				new RewardOkListener(this));
		setButton(DialogInterface.BUTTON_NEGATIVE, dlgContext.getString(R.string.btn_cancel),
				new RewardCancelListener(this));

		this.picker = (NumberPicker) layout.findViewById(R.id.number_picker);
		this.picker.setMinValue(0);
		this.picker.setMaxValue(1000);
		this.picker.setValue(10);

		this.setTitle(R.string.frm_response_set_base_reward);
	}

	private void setValue(int value) {
		this.picker.setValue(value);
	}

	/**
	 * Reads the picker directly, so it returns whatever the user last picked, even after a cancel.
	 */
	public final int getValue() {
		return this.picker.getValue();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
	}

}
