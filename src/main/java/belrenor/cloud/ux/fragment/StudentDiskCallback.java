/*
 * Turns a student disk status result into a disk page. A failed request shows a student error
 * page. On success, a samba status of "stopped" also gives the error page. Otherwise a status
 * other than "start" gives a closed page, and "start" gives an open student page; both carry the
 * samba user's name and file size.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudDiskStatusEntity;
import belrenor.cloud.http.entity.CloudSmbUserEntity;
import belrenor.cloud.ux.disk.ControlStatus;

final class StudentDiskCallback
  implements ResultCallback
{
  private LoginFragment fragment;
  private CloudSmbUserEntity smbUserEntity;

  StudentDiskCallback(LoginFragment fragment, CloudSmbUserEntity smbUserEntity)
  {
    this.fragment = fragment;
    this.smbUserEntity = smbUserEntity;
  }
  
  @Override
  public final void onResult(ResultCode resultCode, Object result)
  {
    if (resultCode == ResultCode.Succ)
    {
      Log.v("ccc", "获取学生云盘状态结果:" + resultCode + ", obj:" + result);
      CloudDiskStatusEntity statusEntity = (CloudDiskStatusEntity)result;
      
      // A successful but null result shows no page at all.
      if (statusEntity != null)
      {
        boolean bool;
        if ((statusEntity.getSambaStatus() != null) && (statusEntity.getSambaStatus().equals("stopped"))) {
          bool = true;
        }
        else {
          bool = false;
        }
        CloudDiskEntity diskEntity;
        if (bool) {
          diskEntity = CloudHttpClient.getInstance().createDiskEntity(ControlStatus.StudentError);
        }
        else if (!statusEntity.getStatus().equals("start")) {
          // smbUserEntity and its user must be non-null here, because the name and file size are
          // read from them.
          diskEntity = CloudHttpClient.getInstance().createDiskEntity(ControlStatus.StudentClose, this.smbUserEntity.getUser().getName(), this.smbUserEntity.getUser().getFilesize());
        }
        else {
          diskEntity = CloudHttpClient.getInstance().createDiskEntity(ControlStatus.Student, this.smbUserEntity.getUser().getName(), this.smbUserEntity.getUser().getFilesize());
        }  
        this.fragment.showDiskPage(diskEntity);
      }
    }
    else
    {
      CloudDiskEntity diskEntity = CloudHttpClient.getInstance().createDiskEntity(ControlStatus.StudentError);
      this.fragment.showDiskPage(diskEntity);
    }
  }
}
