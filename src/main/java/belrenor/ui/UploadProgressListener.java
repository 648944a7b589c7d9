/*
 * Passes each progress value to SmbFileTask.updateProgress as an upload update (type 0), tagged
 * with its item's list index; uploadFiles sends 101 through it on failure.
 */
package belrenor.ui;

import belrenor.cloud.ux.disk.ProgressListener;

//上传进度表示
final class UploadProgressListener implements ProgressListener 
{
	private int index;
	private SmbFileTask task;
	UploadProgressListener(SmbFileTask task, int index)
	{
		this.task = task;
		this.index = index;
	}
	
	@Override
	public final void onProgress(int progress) 
	{
		task.updateProgress(0, this.index, progress);//代表上传
	}
}
