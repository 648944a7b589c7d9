package belrenor.cloud.ux.fragment;

import android.view.View;

final class LoginPanelShowRunnable
  implements Runnable
{
  private LoginFragment fragment;

  LoginPanelShowRunnable(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void run()
  {
    // The form is shown only if it is not visible yet.
    if (this.fragment.loginLayout.getVisibility() != View.VISIBLE) {
      this.fragment.showLoginForm();
    }
  }
}
