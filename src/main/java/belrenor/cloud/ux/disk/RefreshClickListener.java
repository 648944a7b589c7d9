/*
 * On click, cancels the browser's upload task, sends empty message 2 to its handler, then starts a
 * list query on the browser's rootPath.
 */
package belrenor.cloud.ux.disk;

import android.view.View;

//取消任务并重新查询列表的监听器内部类
final class RefreshClickListener implements View.OnClickListener{
	
	private SmbFileBrowser browser;
	
	RefreshClickListener(SmbFileBrowser smbFileBrowser)
	{
		this.browser = smbFileBrowser;
	}
	
	@Override
	public final void onClick(View view)
	{
		this.browser.uploadTask.cancel(true);
		this.browser.handler.sendEmptyMessage(2);
		this.browser.runSmbTask(new String[] { "ASYNC_QUERY_LIST", this.browser.rootPath });
	}
}
