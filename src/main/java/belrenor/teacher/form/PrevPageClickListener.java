/*
 * Moves the account pager back one page; on page 0 the click does nothing.
 */
package belrenor.teacher.form;

import android.view.View;

public final class PrevPageClickListener implements View.OnClickListener {

    private LoginForm owner;

	public PrevPageClickListener(LoginForm loginPanel) {
		owner = loginPanel;
	}

	@Override
	public final void onClick(View view) {
		int currentItem = owner.accountPager.getCurrentItem();
		if (currentItem > 0) {
			owner.accountPager.setCurrentItem(currentItem - 1);
		}
	}
}
