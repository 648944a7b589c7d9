/*
 * When the cloud popup is dismissed, logs under the tag "cloud" and unchecks the cloud button to
 * match the hidden popup.
 */
package belrenor.teacher.form;

import android.util.Log;
import android.widget.PopupWindow;

final class PopupDismissLogListener implements PopupWindow.OnDismissListener {

	PopupDismissLogListener(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

    private MainWorkPage owner;

    @Override
	public final void onDismiss() {
		Log.i("cloud", "onDismiss");
		owner.cloudBtn.setChecked(false);
	}
}
