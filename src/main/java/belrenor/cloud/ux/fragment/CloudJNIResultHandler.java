/*
 * Passes an HTTP result on to the network service's JNI binder. A network error is passed on as
 * null, and any other code passes the result cast to String.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;

final class CloudJNIResultHandler
  implements ResultCallback
{
  private LoginFragment fragment;

  CloudJNIResultHandler(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onResult(ResultCode resultCode, Object result)
  {
    if (resultCode == ResultCode.ErrNetWork)
    {
      this.fragment.networkService.mCloudJNIBinder.handleResult(null);
      return;
    }
    this.fragment.networkService.mCloudJNIBinder.handleResult((String)result);
  }
}
