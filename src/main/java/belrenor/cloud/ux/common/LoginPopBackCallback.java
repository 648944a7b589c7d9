/*
 * Returns to the login screen when the reply comes back, whatever the result.
 */
package belrenor.cloud.ux.common;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;

final class LoginPopBackCallback implements ResultCallback {
	private UserMenuClickListener holder;

	LoginPopBackCallback(UserMenuClickListener listener) {
		holder = listener;
	}

	/**
	 * Flag 0 pops every entry above "login_fragment" but keeps that entry, so the login fragment
	 * shows again.
	 */
	public final void onResult(ResultCode result, Object info) {
		// 需要回到登录页面.
		holder.activity.getFragmentManager().popBackStack("login_fragment", 0);
	}
}
