package belrenor.cloud.ux.fragment;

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
    // Shows the login form only when loginLayout is not already View.VISIBLE.
    if (this.fragment.loginLayout.getVisibility() != 0) {
      this.fragment.showLoginForm();
    }
  }
}
