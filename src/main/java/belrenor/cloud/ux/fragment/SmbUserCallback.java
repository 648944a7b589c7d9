/*
 * Handles the samba user lookup for a student login. A result that carries a user goes on to
 * fetchDiskInfo, passing the user name and the samba entity. Otherwise a disk page is shown at
 * once: it is marked no-license when the access point's samba state is "-2", and student error in
 * every other case.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudSmbUserEntity;
import belrenor.cloud.ux.disk.ControlStatus;

final class SmbUserCallback
  implements ResultCallback
{
  private LoginFragment fragment;
  private String userName;

  SmbUserCallback(LoginFragment fragment, String userName)
  {
    this.fragment = fragment;
    this.userName = userName;
  }
  
  @Override
  public final void onResult(ResultCode resultCode, Object result)
  {
    Log.v("ccc", "获取 smb用户信息结果:" + resultCode + ", obj:" + result);
    // A null result is allowed and leads to the disk page branch; a result of another type throws
    // ClassCastException.
    CloudSmbUserEntity smbUserEntity = (CloudSmbUserEntity)result;
    
    CloudDiskEntity diskEntity;
    // When a user is present, the chain continues with fetchDiskInfo.
    if (smbUserEntity != null && smbUserEntity.getUser() != null) {
    	this.fragment.fetchDiskInfo(this.userName, smbUserEntity);
    }
    else {
    	String str = this.fragment.currentAp.getSamba_state();
      if (str.equals("-2")) {
        diskEntity = CloudHttpClient.getInstance().createDiskEntity(ControlStatus.NoLicense);
        this.fragment.showDiskPage(diskEntity);
      } else  {
        diskEntity = CloudHttpClient.getInstance().createDiskEntity(ControlStatus.StudentError);
        this.fragment.showDiskPage(diskEntity);
      }
    }
  } 
}
