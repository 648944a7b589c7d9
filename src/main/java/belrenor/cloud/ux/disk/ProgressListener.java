/*
 * Callback that receives one integer progress value per update.
 */
package belrenor.cloud.ux.disk;

public interface ProgressListener{
	void onProgress(int progress);//进度刷新回调
}
