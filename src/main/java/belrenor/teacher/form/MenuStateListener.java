/*
 * Mirrors a change in the menu's open state onto the top bar's flag. It also swaps the left
 * frame's drawable, using menu_right when open and menu_left when closed.
 */
package belrenor.teacher.form;

import belrenor.classroom.teacher.R;
import belrenor.ui.MenuStateCallback;

final class MenuStateListener implements MenuStateCallback {

	MenuStateListener(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

    private MainWorkPage owner;

    @Override
	public final void onMenuStateChanged(boolean z) {
		owner.topMenuBar.setMenuOpen(z);
		owner.leftImageFrame.setBackgroundResource(z ? R.drawable.menu_right : R.drawable.menu_left);
	}
}
