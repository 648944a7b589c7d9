package belrenor.cloud.ux.fragment;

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
    // 0 is View.VISIBLE, so the form is shown only if it is not visible yet.
    if (this.fragment.loginLayout.getVisibility() != 0) {
      this.fragment.showLoginForm();
    }
  }
}
