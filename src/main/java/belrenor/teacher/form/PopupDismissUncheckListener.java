/*
 * When the settings popup is dismissed, unchecks the settings button to match the hidden popup.
 */
package belrenor.teacher.form;

import android.widget.PopupWindow;

final class PopupDismissUncheckListener implements PopupWindow.OnDismissListener {

	PopupDismissUncheckListener(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

    private MainWorkPage owner;

    @Override
    public final void onDismiss() {
        owner.settingsBtn.setChecked(false);
    }
}
