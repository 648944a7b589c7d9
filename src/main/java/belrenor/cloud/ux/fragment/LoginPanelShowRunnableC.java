/*
 * When run, opens the login form only if loginLayout is not yet visible; a form that is already
 * visible is left alone.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

final class LoginPanelShowRunnableC
  implements Runnable
{
  private LoginFragment fragment;

  LoginPanelShowRunnableC(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void run()
  {
    if (this.fragment.loginLayout.getVisibility() != View.VISIBLE) {
      this.fragment.showLoginForm();
    }
  }
}
