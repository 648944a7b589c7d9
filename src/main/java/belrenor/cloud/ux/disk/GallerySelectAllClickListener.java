package belrenor.cloud.ux.disk;

import android.view.View;

import belrenor.cloud.util.DeviceSelectState;

/**
 * The gallery's select-all button: selects every file of the shown folder, or clears the
 * selection when all are selected.
 */
final class GallerySelectAllClickListener implements View.OnClickListener {
    private FileBrowserGallery gallery;

    GallerySelectAllClickListener(FileBrowserGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onClick(View view) {
        // Only AllSelect clears; from Normal or AllCancel a tap selects all.
        if (gallery.selectMode == DeviceSelectState.AllSelect) {
            gallery.clearSelectionState();
            gallery.setSelectMode(DeviceSelectState.AllCancel);
        } else {
            gallery.selectAll();
            // Refreshed so the grid shows the new check marks.
            gallery.galleryAdapter.notifyDataSetChanged();
            gallery.setSelectMode(DeviceSelectState.AllSelect);
        }
        // Listeners hear of the new selection either way.
        gallery.notifySelectionChanged();
    }
}
