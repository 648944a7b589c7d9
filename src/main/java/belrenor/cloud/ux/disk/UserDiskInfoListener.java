/*
 * Handles the result of a user disk query. On success it stores the used file size in the
 * browser's disk entity and shows it in the activity title after the "already used" label. In
 * teacher-watch mode it also passes the size to the dialog fragment when one exists.
 */
package belrenor.cloud.ux.disk;

import android.util.Log;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudSmbUserEntity;
import belrenor.cloud.ux.CloudActivity;

//查询磁盘使用情况监听器
final class UserDiskInfoListener implements ResultCallback{
	
	private SmbFileBrowser browser;
	
	UserDiskInfoListener(SmbFileBrowser smbFileBrowser) {		
		this.browser = smbFileBrowser;
	}
	
	@Override
	public final void onResult(ResultCode resultCode, Object obj)
	{
		Log.v("ccc", "查询到新的用户磁盘信息 mCloudDiskEntity:"+browser.cloudDiskEntity+", obj:"+obj);
		
		// Any other result code is ignored, leaving the title and stored size unchanged.
		if(resultCode==ResultCode.Succ){
			CloudSmbUserEntity entity=(CloudSmbUserEntity)obj;
			
			browser.cloudDiskEntity.setFileSize(entity.getUser().getFilesize());
			
			String nDiskText=browser.activity.getString(R.string.already_used)+" "+entity.getUser().getFilesize();
			
			((CloudActivity)browser.activity).setTitleText(nDiskText);
			
			if (browser.cloudDiskEntity.getControlStatus()==ControlStatus.TeacherWatchStudent){
				
				if(browser.dialogFragment!=null){
					browser.dialogFragment.updateFileSize(entity.getUser().getFilesize());//监看动态更新文件大小
				}
				
			}
		}
	}

	
}
