/*
 * A click cancels the browser's download task with interruption allowed and sends empty message 2
 * to the browser's handler.
 */
package belrenor.cloud.ux.disk;

import android.view.View;

//取消任务事件监听器内部类
final class CancelTaskClickListener implements View.OnClickListener{
	
	private SmbFileBrowser browser;
	
	CancelTaskClickListener(SmbFileBrowser smbFileBrowser) {
		this.browser=smbFileBrowser;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.browser.downloadTask.cancel(true);
		this.browser.handler.sendEmptyMessage(2);
	}
}
