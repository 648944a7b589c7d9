/*
 * Grid adapter that shows the picker's thumbs list and treats a null list as empty. Each cell is
 * inflated once and reused through a view holder stored in its tag. The cell background is sized
 * from the picker's thumbnail size, density and padding, and each cell shows the sheet's label
 * with its thumbnail or a default image.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class SheetGridAdapter extends BaseAdapter {
    private ThumbnailDialog picker;

    /**
     * Called after the thumbs list changes so the grid redraws from the new contents.
     */
    public final void refresh() {
        this.notifyDataSetChanged();
    }

    private SheetGridAdapter(ThumbnailDialog picker) {
        super();
        this.picker = picker;
    }

    @Override
    public final int getCount() {
        // A null list reports zero items, so the grid asks for no views before the list exists.
        return picker.thumbs == null ? 0 : picker.thumbs.size();
    }

    @Override
    public final Object getItem(int position) {
        return picker.thumbs == null ? null : picker.thumbs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return picker.thumbs == null ? 0 : position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SheetViewHolder holder = null;

        // A new cell is inflated and its views are cached in a holder. A recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = picker.inflater.inflate(R.layout.frm_answersheet_exist_answersheet_record_grid_item, null);
            holder = new SheetViewHolder(picker);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.thumbnailView);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.backgroundLayout);
            convertView.setTag(holder);

            // Cell size in pixels. With thumbWidth 100, density 2 and 4px padding on each side,
            // the width is 200+4+4+12 = 220. With thumbHeight 120, the height is 240+4+4 = 248.
            // The extra 6dp widens the cell only.
            int width = (int) (picker.thumbWidth * picker.density) + picker.padding.left + picker.padding.right + (int) (6 * picker.density);
            int height = (int) (picker.thumbHeight * picker.density) + picker.padding.top + picker.padding.bottom;
            ViewGroup.LayoutParams params = holder.backgroundLayout.getLayoutParams();
            // Layout params are reassigned only when the size changed, which avoids a needless
            // relayout of reused cells.
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                holder.backgroundLayout.setLayoutParams(params);
            }

        } else {
            holder = (SheetViewHolder) convertView.getTag();

            // Recycled cells are sized again because the picker's size values may have changed
            // since the cell was created.
            int width = (int) (picker.thumbWidth * picker.density) + picker.padding.left + picker.padding.right + (int) (6 * picker.density);
            int height = (int) (picker.thumbHeight * picker.density) + picker.padding.top + picker.padding.bottom;
            ViewGroup.LayoutParams params = holder.backgroundLayout.getLayoutParams();
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                holder.backgroundLayout.setLayoutParams(params);
            }
        }

        SheetItem g = picker.thumbs.get(position);
        if (g != null) {
            holder.nameView.setText(g.label);
            if (g.thumbnail != null) {
                holder.thumbnailView.setImageBitmap(g.thumbnail);
            } else {
                // An item without a thumbnail falls back to the default photo drawable, so a
                // recycled cell never keeps the previous item's image.
                holder.thumbnailView.setImageResource(R.drawable.answer_sheet_maker_photo);
            }
        }
        return convertView;
    }

    /**
     * The byte argument is ignored; this constructor makes the private one reachable from the
     * package.
     */
    SheetGridAdapter(ThumbnailDialog picker, byte ignored) {
        this(picker);
    }
}
