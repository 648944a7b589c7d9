package belrenor.cloud.ux.disk;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ListItemDelegate;
import belrenor.cloud.ux.common.ViewHolder;
import belrenor.cloud.util.FileUtils;
import belrenor.ui.BitmapLoader;

/**
 * A cell of the gallery's grid: the file's thumbnail, loaded in the background, and a check mark
 * while it is selected.
 */
final class GalleryDataSource implements ListItemDelegate<FileInfo> {
    private FileBrowserGallery gallery;
    private BitmapLoader loader = new BitmapLoader();

    GalleryDataSource(FileBrowserGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.cloud_gallery_review_item;
    }

    @Override
    public final void bindItemView(View view, ViewHolder holder) {
        holder.imageViews = new ImageView[2];
        holder.imageViews[0] = (ImageView) view.findViewById(R.id.image);
        holder.imageViews[1] = (ImageView) view.findViewById(R.id.select_image);
    }

    @Override
    public final void bindItem(ViewHolder holder, int position) {
    }

    @Override
    public final void setupItem(View view, final ViewHolder holder, DataListAdapter<FileInfo> adapter, int position) {
        final String path = adapter.getItem(position).Path;
        // The tag records which file this reused cell now shows, so a late load for an earlier
        // file sees another tag and is dropped.
        holder.imageViews[0].setTag(path);
        Bitmap cached = loader.loadBitmapAsync(path, gallery.thumbSize, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, String url) {
                if (url.equals(holder.imageViews[0].getTag()))
                    holder.imageViews[0].setImageBitmap(bitmap);
            }
        });
        // A bitmap returned at once is shown now; otherwise the placeholder shows until the
        // callback.
        if (cached != null)
            holder.imageViews[0].setImageBitmap(cached);
        else
            holder.imageViews[0].setImageResource(FileUtils.getPlaceholderIcon());
        holder.imageViews[1].setImageResource(R.drawable.cloud_button_all_select_circle_checked);
        // INVISIBLE rather than GONE keeps the check mark's space, so the cell does not shift.
        holder.imageViews[1].setVisibility(adapter.isContainPosition(position) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final boolean areItemsEqual(FileInfo a, FileInfo b) {
        // Always false, so deleteData removes a gallery item only when that very object is passed.
        return false;
    }
}
