/*
 * Posts update-image requests to a server and downloads files with progress, keeping one shared
 * list of progress listeners. While a download runs, further downloadFile calls only join that
 * list instead of starting another task. The first call that finds the list empty queues its
 * listener and starts a FileDownloadTask whose own DownloadProgressListener fans progress out to
 * the list; completion or failure clears it again. A file already on disk is checked against
 * fileSize first.
 */
package belrenor.http;

import android.os.AsyncTask;

import com.a.a.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belrenor.app.Logger;
import belrenor.http.entity.RequestUpdateImageEntity;

/**
 * 固件升级类
 */
public final class UpdateManager {

    /**
     * 服务器的IP
     */
    private String serverUrl = "http://192.168.0.240:9090";
    /**
     * Null until the first downloadFile call; a non-empty list means a download is running and
     * newcomers just join it.
     */
    List<DownloadProgressListener> progressListeners;
    /**
     * Built from serverUrl's initial value; setServerUrl rebuilds it.
     */
    private String updateUrl = new StringBuilder(String.valueOf(serverUrl)).append("/update").toString();
    private static UpdateManager instance;

    /**
     * Lazily builds the single shared instance; synchronized so two threads cannot both see null
     * and create two.
     */
    private static synchronized UpdateManager getInstance() {
        if(instance == null)
        {
            instance = new UpdateManager();
        }

        return instance;
    }


    /**
     * 请求更新镜像
     *
     * @param updateImageEntity 请求更新镜像实体
     */
    private void uploadUpdateImage(b_2 listener, RequestUpdateImageEntity updateImageEntity) {
        // 0 选择 POST 请求
        new HttpRequestTask(new UploadCallback(this, listener)).setApiUrl(updateUrl).setMethod(0).setRequestBody(JsonUtil.toJson(updateImageEntity)).execute();
    }

    /**
     * 下载文件
     *
     * @param url          URL接口
     * @param downloadPath 下载路径
     * @param fileSize     文件大小
     */
    private void downloadFile(b_2 listener, DownloadProgressListener progressListener, String downloadPath, String url, int fileSize) {
        File file = new File(downloadPath);
        long offset = file.length();
        // With fileSize 1000, a 1000-byte file is reported complete at once, and a 400-byte file
        // resumes at offset 400.
        if (file.length() > fileSize) {
            file.delete();
        } else if (offset == fileSize) {
            if (progressListener != null) {
                progressListener.onProgress(100, 0);
                return;
            }
        }
        if (progressListeners == null) {
            progressListeners = new ArrayList<>();
        }
        Logger.debug("xyz mINotifyProgressList:" + progressListeners.size());
        if (progressListeners.isEmpty()) {
            progressListeners.add(progressListener);
            FileDownloadTask task = new FileDownloadTask(new DownloadCallback(this, null));
            // THREAD_POOL_EXECUTOR lets the download run alongside other AsyncTasks instead of
            // waiting behind them on the default serial executor; the task's listener gets the
            // resume offset and total size for rescaling.
            task.setApiUrl(url).setDownloadPath(downloadPath)
                    .setProgressListener(new DownloadProgressListener(this, offset, fileSize))
                    .setFileSize(fileSize)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            progressListeners.add(progressListener);
        }
    }

    /**
     * 设置服务器的IP
     */
    private void setServerUrl(String url) {
        serverUrl = url;
        // update is appended with no separator, so url needs a trailing slash to give a path
        // ending in /update.
        updateUrl = new StringBuilder(String.valueOf(serverUrl)).append("update").toString();
    }

    /**
     * Same flow as the other overload, without a result listener.
     */
    private void downloadFile(DownloadProgressListener listener, String downloadPath, String url, int fileSize) {
        File file = new File(downloadPath);
        long offset = file.length();
        if (file.length() > fileSize) {
            file.delete();
        } else if (offset == fileSize) {
            if (listener != null) {
                listener.onProgress(100, 0);
                return;
            }
        }

        if (progressListeners == null) {
            progressListeners = new ArrayList<>();
        }
        Logger.debug("xyz mINotifyProgressList:" + progressListeners.size());
        if (progressListeners.isEmpty()) {
            progressListeners.add(listener);
            FileDownloadTask task = new FileDownloadTask(new DownloadCallback(this, null));
            task.setApiUrl(url).setDownloadPath(downloadPath)
                    .setProgressListener(new DownloadProgressListener(this, offset, fileSize))
                    .setFileSize(fileSize)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            progressListeners.add(listener);
        }
    }
}
