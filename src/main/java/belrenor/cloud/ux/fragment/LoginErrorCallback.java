/*
 * Handles error responses after a teacher login. An error code of 3 reloads the access point list
 * with fetchApList, unless the fragment's token dialog exists and is showing.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;

final class LoginErrorCallback
  implements ResultCallback
{
  private LoginCallback loginResult;

  LoginErrorCallback(LoginCallback loginResult)
  {
    this.loginResult = loginResult;
  }
  
  @Override
  public final void onResult(ResultCode resultCode, Object result)
  {
    CloudEntity entity = (CloudEntity)result;
    if ((entity.getErrorcode() == 3) && 
      ((this.loginResult.fragment.tokenDialog == null) || ((this.loginResult.fragment.tokenDialog != null) && (!this.loginResult.fragment.tokenDialog.isShowing())))) 
      this.loginResult.fragment.fetchApList();
  }
}
