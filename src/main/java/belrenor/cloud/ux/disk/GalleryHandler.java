package belrenor.cloud.ux.disk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * When the scan is done, the gallery lists its folders and its grid shows a folder's files, a tap
 * on a file toggling its selection.
 */
final class GalleryHandler extends Handler {
    private FileBrowserGallery gallery;

    GalleryHandler(FileBrowserGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any message leads here; its what and arguments are not read.
        gallery.adapter.setShowDataList(FileBrowserGallery.buildFolderList(gallery.folderMap));
        // The grid gets its adapter and click listener only here, once the scan is done.
        gallery.gridView.setAdapter(gallery.galleryAdapter);
        gallery.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap selects the cell, or clears it when already selected.
                gallery.galleryAdapter.setPickSelected(position);
                gallery.notifySelectionChanged();
            }
        });
    }
}
