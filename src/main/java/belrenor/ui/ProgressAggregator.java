package belrenor.ui;

import java.util.ArrayList;

import belrenor.cloud.ux.disk.ProgressListener;

/**
 * Turns one file's 0–100 progress into progress for the whole folder transfer, stores it in the
 * owning folder item and forwards it to the wrapped listener.
 */
final class ProgressAggregator implements ProgressListener {

    private SmbFolderTransfer owner;
    private int index;
    private ArrayList items;
    private SmbTransferItem item;
    private long totalSize ;
    private ProgressListener listener;

    ProgressAggregator(SmbFolderTransfer owner
            , int index, ArrayList files, SmbTransferItem item
            , long totalSize, ProgressListener l) {

        this.owner = owner;
        this.index = index;
        this.items = files;
        this.item = item;
        this.totalSize = totalSize;
        listener = l;
    }

    @Override
    public final void onProgress(int progress) {
        long totalProgress = 0;
        // Files before index count as finished. For sizes 100 and 300, index 1 at 50% gives (100 +
        // 150) * 100 / 400 = 62.
        for (int j = 0; j < this.index; ++j) {
            totalProgress += ((SmbTransferItem)items.get(j)).size;
        }
        totalProgress += item.size * progress / 100;
        owner.progress = (int) (totalProgress * 100.0 / totalSize);
        listener.onProgress(owner.progress);
    }

}
