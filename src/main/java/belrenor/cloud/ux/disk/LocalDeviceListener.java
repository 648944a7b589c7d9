package belrenor.cloud.ux.disk;

import java.io.File;

import belrenor.classroom.teacher.R;

/**
 * A tap on the gallery's root item leaves the folder's grid for the list of folders.
 */
final class LocalDeviceListener implements PathListener {
    private FileBrowserGallery gallery;

    LocalDeviceListener(FileBrowserGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onPathChanged(String path) {
        gallery.gridView.setVisibility(FileBrowserGallery.GONE);
        gallery.listView.setVisibility(FileBrowserGallery.VISIBLE);
        // The grid's files are no longer shown, so their selection is reset.
        gallery.resetSelection();
        gallery.topPathBar.updatePath(gallery.getResources().getString(R.string.local_device) + File.separator, true);
    }
}
