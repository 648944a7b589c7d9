/*
 * Relays download progress from FileDownloadTask to every listener queued in the owning
 * UpdateManager, turning the task's percentage of the remaining bytes into a percentage of the
 * whole file. At 100 each queued listener is told 100 with speed 0 and the list is emptied, so the
 * next download can start.
 */
package belrenor.http;

import java.util.Iterator;

/**
 * 下载进度监听类
 *
 */
public class DownloadProgressListener {
    /**
     * 开始字节
     */
	long aux1;
    /**
     * 总字节
     */
	int aux2;
	UpdateManager owner;

	
	DownloadProgressListener(UpdateManager updaterUpdateImpl, long startBytes, int totalBytes) {
		this.owner = updaterUpdateImpl;
		this.aux1 = startBytes;
		this.aux2 = totalBytes;
	}

    public DownloadProgressListener() {
	}

    /**
     * 下载进度
     * @param progress 传入进度参数
     * @param speed 下载速度
     */
    public void onProgress(int progress, int speed) {
		if(progress == 100) {

			Iterator<DownloadProgressListener> iterator = this.owner.progressListeners.iterator();

			while(iterator.hasNext()) {
				DownloadProgressListener listener = (DownloadProgressListener) iterator.next();
				if(listener != null) {
					listener.onProgress(100, 0);
				}
			}
			this.owner.progressListeners.clear();
		} else {
			// With aux1 at 400 bytes already on disk, aux2 at 1000 and progress 50: (400 + 0.5 *
			// 600) / 1000 * 100 gives 70.
			int p = (int)(((float)this.aux1 + (float)progress / 100.0F * (float)(this.aux2 - this.aux1)) / (float)this.aux2 * 100.0F);
            Iterator<DownloadProgressListener> iterator = this.owner.progressListeners.iterator();

            while(iterator.hasNext()) {
                DownloadProgressListener listener1 = (DownloadProgressListener) iterator.next();
                if(listener1 != null) {
                    listener1.onProgress(p, speed);
                }
            }
		}
	}
}
