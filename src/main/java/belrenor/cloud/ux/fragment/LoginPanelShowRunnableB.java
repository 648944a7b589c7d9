/*
 * When run, shows the login form unless loginLayout is already visible, so a repeated post does
 * not show it twice.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

final class LoginPanelShowRunnableB
  implements Runnable
{
  private LoginFragment fragment;

  LoginPanelShowRunnableB(LoginFragment fragment)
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
