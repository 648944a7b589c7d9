package belrenor.cloud.ux.disk;

/**
 * Reports one file's upload progress to its task as (0, index, percent).
 */
final class UploadCallback implements ProgressListener {
    private FileOperationTask task;
    private int index;

    UploadCallback(FileOperationTask task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public final void onProgress(int progress) {
        // The first argument is always 0 here; index is fixed when the callback is made.
        task.reportProgress(0, index, progress);
    }
}
