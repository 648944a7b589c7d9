package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudSmbUserEntity;
import belrenor.cloud.ux.disk.ControlStatus;

final class DiskInfoCallback
  implements ResultCallback
{
  private LoginFragment fragment;
  private String userName;
  private CloudSmbUserEntity smbUserEntity;

  DiskInfoCallback(LoginFragment fragment, String userName, CloudSmbUserEntity smbUserEntity)
  {
    this.fragment = fragment;
    this.userName = userName;
    this.smbUserEntity = smbUserEntity;
  }
  
  @Override
  public final void onResult(ResultCode resultCode, Object result)
  {
    Log.v("ccc", "获取学生云盘信息结果:" + resultCode + ", obj:" + result);
    CloudDiskEntity diskEntity;

    // Only NoDisk ends here with an error page. Every other code, failures included, goes on to
    // fetchDiskStatus with the same user name and smb entity.
    if (resultCode == ResultCode.NoDisk) {
      diskEntity = CloudHttpClient.getInstance().createDiskEntity(ControlStatus.StudentError);
      this.fragment.showDiskPage(diskEntity);
    } else {
      this.fragment.fetchDiskStatus(this.userName, this.smbUserEntity);
    }
  }
}
