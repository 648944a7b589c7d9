package belrenor.cloud.ux.disk;

/**
 * Reports one file's download progress to its task as (1, index, percent).
 */
final class DownloadCallback implements ProgressListener {
    private FileOperationTask task;
    private int index;

    DownloadCallback(FileOperationTask task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public final void onProgress(int progress) {
        // The leading 1 marks this as a download update; index tells which file.
        task.reportProgress(1, index, progress);
    }
}
