/*
 * Handles each edit of the password field. It passes the change to
 * EventDispatcher.checkPasswordInput, then enables the login button only when the account has at
 * least 4 characters and the password has at least one.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.callback.TextWatcherCallback;
import belrenor.cloud.util.EventDispatcher;

final class PasswordInputWatcher
  implements TextWatcherCallback
{
  private LoginFragment fragment;

  PasswordInputWatcher(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onTextChanged(String str, int start, int count)
  {
    Log.v("ccc", "doRuleCheck, start:" + start + ", count:" + count);
    EventDispatcher.checkPasswordInput(this.fragment.activity, 
      this.fragment.passwordEdit, start, count);
    
    // The same button rule is in AccountInputWatcher, so an edit in either field updates the
    // button.
    if ((this.fragment.userEdit.getText().length() >= 4) && (this.fragment.passwordEdit.getText().length() > 0))
      this.fragment.loginButton.setEnabled(true);
    else
      this.fragment.loginButton.setEnabled(false);
  }
}
