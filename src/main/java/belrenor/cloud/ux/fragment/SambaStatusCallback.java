/*
 * Adds a samba status result to the fragment's controlStatus, then always shows the control
 * fragment. A failed request, or a samba status of "stopped", marks the disk as an error.
 * Otherwise, a status other than "start" marks the disk as closed.
 */
package belrenor.cloud.ux.fragment;

import belrenor.app.Logger;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudDiskStatusEntity;

final class SambaStatusCallback
  implements ResultCallback
{
  private LoginFragment fragment;

  SambaStatusCallback(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onResult(ResultCode resultCode, Object result)
  {
    if (resultCode == ResultCode.Succ)
    {
      CloudDiskStatusEntity entity = (CloudDiskStatusEntity)result;
      // A successful but null result leaves controlStatus unchanged.
      if (entity != null)
      {
        boolean bool;
        if ((entity.getSambaStatus() != null) && (entity.getSambaStatus().equals("stopped")))
          bool = true;
        else
          bool = false;
        Logger.debug("cloud sambaStatus:" + bool + " s:" + entity.getSambaStatus());
        if (bool)
          this.fragment.controlStatus.diskStatus = DiskStatus.Error;
        else {
          // A status of "start" leaves diskOpen as it was set earlier.
          if (!entity.getStatus().equals("start")) {
        	  this.fragment.controlStatus.diskOpen = false;
          }
        } 
      }
    }
    else {
      this.fragment.controlStatus.diskStatus = DiskStatus.Error;
    }
    this.fragment.showControlFragment();
  }
}
