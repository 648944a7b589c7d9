/*
 * Advances the account pager, or asks for a new account.
 */
package belrenor.teacher.form;

import android.view.View;

public final class NextPageClickListener implements View.OnClickListener {

    private LoginForm owner;

	public NextPageClickListener(LoginForm loginPanel) {
		owner = loginPanel;
	}

	@Override
	public final void onClick(View view) {
		int currentItem = owner.accountPager.getCurrentItem();
		// With four pages, a click on page 1 moves to page 2. A click on page 2 opens the
		// new-account dialog instead of moving, and a click on page 3 does nothing.
		if (currentItem + 1 < owner.accountPager.getAdapter().getCount()) {
			// The last page is the new account page
			if (currentItem + 2 >= owner.accountPager.getAdapter().getCount()) {
				owner.showNewAccountDialog();
			} else {
				owner.accountPager.setCurrentItem(currentItem + 1);
			}
		}
	}
}
