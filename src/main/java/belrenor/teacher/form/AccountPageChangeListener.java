/*
 * Reacts to paging between the account cards in LoginForm's ViewPager.
 */
package belrenor.teacher.form;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class AccountPageChangeListener implements ViewPager.OnPageChangeListener {
	private LoginForm loginForm;

	public AccountPageChangeListener(LoginForm loginForm) {
		super();
		this.loginForm = loginForm;
	}

	@Override
	public final void onPageScrollStateChanged(int pInt) {
	}

	@Override
	public final void onPageScrolled(int pInt1, float pFloat, int pInt2) {
	}

	/**
	 * 页面切换响应
	 */
	@Override
	public final void onPageSelected(int position) {
		// The last page is the new-account card. With 3 accounts there are 4 views, so selecting
		// position 3 opens the new-account dialog and moves back to position 2. Any other page
		// refills the shared class spinner for that page's user.
		if (position + 1 == loginForm.accountViews.size()) {
			loginForm.showNewAccountDialog();
			loginForm.accountPager.setCurrentItem(position - 1);
		} else {
			View view = loginForm.accountViews.get(position);

			Spinner spinner = (Spinner) view.findViewById(R.id.spinnerClassroom);
			TextView tvUserName = (TextView) view.findViewById(R.id.tvName);

			loginForm.populateClassSpinner(tvUserName.getText().toString(), spinner);
		}

		loginForm.updateArrowVisibility();
	}
}
