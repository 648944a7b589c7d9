/*
 * Handles each edit of the account field. It passes the change to
 * EventDispatcher.checkAccountInput, then enables the login button only when the account has at
 * least 4 characters and the password is not empty.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.callback.TextWatcherCallback;
import belrenor.cloud.util.EventDispatcher;

final class AccountInputWatcher
  implements TextWatcherCallback
{
  private LoginFragment fragment;

  AccountInputWatcher(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onTextChanged(String str, int start, int count)
  {
    EventDispatcher.checkAccountInput(this.fragment.activity, 
      this.fragment.userEdit, start, count);
    
    if ((this.fragment.userEdit.getText().length() >= 4) && (this.fragment.passwordEdit.getText().length() > 0))
      this.fragment.loginButton.setEnabled(true);
    else {
      this.fragment.loginButton.setEnabled(false);
    }
  }
}
