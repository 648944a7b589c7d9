/*
 * Sets the disk status from a disk query result. NoDisk marks the disk as an error, and any other
 * code marks it normal and open. A normal disk goes on to queryDevices, while an error goes
 * straight to the control fragment.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;

final class NoDiskCallback
  implements ResultCallback
{
  private LoginFragment fragment;

  NoDiskCallback(LoginFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onResult(ResultCode obj, Object obj2)
  {
    if (obj == ResultCode.NoDisk) {
      this.fragment.controlStatus.diskStatus = DiskStatus.Error;
    } else {
      this.fragment.controlStatus.diskStatus = DiskStatus.Normal;
      this.fragment.controlStatus.diskOpen = true;
    }

    if (fragment.controlStatus.diskStatus == DiskStatus.Normal) {
      this.fragment.queryDevices();
    } else {
    	fragment.showControlFragment();
    }
  }
}
