/*
 * Passes each progress value to SmbFileTask.updateProgress as a download update (type 1), tagged
 * with the list index given at construction.
 */
package belrenor.ui;

import belrenor.cloud.ux.disk.ProgressListener;

//下载进度表示
final class DownloadProgressListener implements ProgressListener
{
	private SmbFileTask task;
	private int index;
	DownloadProgressListener(SmbFileTask task, int index)
	{
		this.task = task;
		this.index = index;
	}
	
	@Override
	public final void onProgress(int progress) 
	{
		task.updateProgress(1, this.index, progress);//代表下载
	}
}
