package belrenor.ux.whiteboard;

import android.view.View;

/**
 * Apply color changes.
 */
final class ColorClickListener implements View.OnClickListener {
	/**
	 * Apply button of ChangeBkGndSelector; each click emits its applyCommand with no arguments.
	 */
	private ChangeBkGndSelector colorPicker;

	ColorClickListener(ChangeBkGndSelector colorPicker) {
		super();
		this.colorPicker = colorPicker;
	}

	@Override
	public final void onClick(View view) {
		colorPicker.applyCommand.dispatch();
	}
}
