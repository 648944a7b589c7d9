/*
 * Opens the prebuilt quick-reply dialog held by MessageForm when the quick button is tapped.
 */
package belrenor.teacher.form;

import android.view.View;

final class QuickClickListener implements View.OnClickListener {
	QuickClickListener(MessageForm f) {
		form = f;
	}

	private MessageForm form;

	@Override
	public final void onClick(View v) {
		form.quickDialog.show();
	}

}
