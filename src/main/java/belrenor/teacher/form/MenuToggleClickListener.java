/*
 * Toggles the menu based on the top bar's own open flag. The drawable, flip layout and flag are
 * changed together, the same pairing MenuStateListener uses, so the three stay in step.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.classroom.teacher.R;

final class MenuToggleClickListener implements View.OnClickListener {

	MenuToggleClickListener(MainWorkPage mainWorkPage) {
		owner = mainWorkPage;
	}

    private MainWorkPage owner;

    @Override
	public final void onClick(View view) {
		if (owner.topMenuBar.isMenuOpen()) {
			owner.leftImageFrame.setBackgroundResource(R.drawable.menu_left);
			owner.menuFlipLayout.setOpen(false);
			owner.topMenuBar.setMenuOpen(false);
			// Returning here keeps the opening steps below from undoing the close.
			return;
		}
		owner.leftImageFrame.setBackgroundResource(R.drawable.menu_right);
		owner.menuFlipLayout.setOpen(true);
		owner.topMenuBar.setMenuOpen(true);
	}
}
