/*
 * Supplies AnswerSheetExistView's grid with one cell per page item, reading items, sizes,
 * selection mode and check state straight from that owner view. getView reuses recycled cells
 * through a GridItemHolder stored as the view tag. It resizes each cell's background to the
 * owner's current item size and sets a checked or unchecked mark, which is visible only in
 * multi-select mode. refresh asks the grid to redraw once the owner has changed its data.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class RecordGridAdapter extends BaseAdapter {
    private AnswerSheetExistView owner;

    private RecordGridAdapter(AnswerSheetExistView answerSheetExistView) {
        this.owner = answerSheetExistView;
    }

    /**
     * The byte parameter only selects this constructor and is not used.
     */
    RecordGridAdapter(AnswerSheetExistView answerSheetExistView, byte b) {
        this(answerSheetExistView);
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null items list counts as empty, so the grid asks for no cells until the owner has
        // items.
        return this.owner.items == null ? 0 : this.owner.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.owner.items == null ? null : (PageItem) this.owner.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return this.owner.items == null ? 0L : i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        GridItemHolder gridItemHolder;
        if (view == null) {
            view = this.owner.inflater.inflate(R.layout.frm_answersheet_exist_answersheet_record_grid_item, null);
            gridItemHolder = new GridItemHolder(this.owner);
            gridItemHolder.nameView = (TextView) view.findViewById(R.id.nameView);
            gridItemHolder.thumbnailView = (ImageView) view.findViewById(R.id.thumbnailView);
            gridItemHolder.backgroundLayout = (RelativeLayout) view.findViewById(R.id.backgroundLayout);
            gridItemHolder.checkMarkView = (ImageView) view.findViewById(R.id.imageViewCheckMark);
            view.setTag(gridItemHolder);
            // Cell width is the scaled item width plus horizontal padding plus a fixed 6 dp, with
            // each product truncated. Example: itemWidth 100 at density 1.5 with padding 4 and 4
            // gives 150 + 8 + 9 = 167 px.
            int round = ((int) (this.owner.itemWidth * this.owner.density)) + this.owner.padding.left + this.owner.padding.right + ((int) (6.0f * this.owner.density));
            // Height has no extra margin. Example: itemHeight 80 at density 1.5 with padding 2 and
            // 2 gives 120 + 4 = 124 px.
            int round2 = ((int) (this.owner.itemHeight * this.owner.density)) + this.owner.padding.top + this.owner.padding.bottom;
            ViewGroup.LayoutParams layoutParams = gridItemHolder.backgroundLayout.getLayoutParams();
            // The layout params are reassigned only when the size differs, which spares a relayout
            // for cells already sized.
            if (layoutParams.width != round || layoutParams.height != round2) {
                layoutParams.width = round;
                layoutParams.height = round2;
                gridItemHolder.backgroundLayout.setLayoutParams(layoutParams);
            }
        } else {
            // A recycled cell gets the same size check, so it follows any change in the owner's
            // item size.
            gridItemHolder = (GridItemHolder) view.getTag();
            int round3 = ((int) (this.owner.itemWidth * this.owner.density)) + this.owner.padding.left + this.owner.padding.right + ((int) (6.0f * this.owner.density));
            int round4 = ((int) (this.owner.itemHeight * this.owner.density)) + this.owner.padding.top + this.owner.padding.bottom;
            ViewGroup.LayoutParams layoutParams2 = gridItemHolder.backgroundLayout.getLayoutParams();
            if (layoutParams2.width != round3 || layoutParams2.height != round4) {
                layoutParams2.width = round3;
                layoutParams2.height = round4;
                gridItemHolder.backgroundLayout.setLayoutParams(layoutParams2);
            }
        }
        // Check marks show only in multi-select mode.
        if (this.owner.multiSelectMode) {
            gridItemHolder.checkMarkView.setVisibility(View.VISIBLE);
        } else {
            gridItemHolder.checkMarkView.setVisibility(View.GONE);
        }
        Integer.valueOf(i);
        // If the item is null, the cell keeps whatever text, image and mark it had when it was
        // recycled.
        PageItem pageItem = (PageItem) this.owner.items.get(i);
        if (pageItem != null) {
            gridItemHolder.nameView.setText(pageItem.title);
            if (pageItem.thumbnail != null) {
                gridItemHolder.thumbnailView.setImageBitmap(pageItem.thumbnail);
            } else {
                gridItemHolder.thumbnailView.setImageResource(R.drawable.answer_sheet_maker_photo);
            }
            // checkedMap must hold a Boolean for every item shown, because the value is unboxed
            // directly.
            if (((Boolean) this.owner.checkedMap.get(pageItem)).booleanValue()) {
                gridItemHolder.checkMarkView.setImageDrawable(this.owner.checkedDrawable);
            } else {
                gridItemHolder.checkMarkView.setImageDrawable(this.owner.uncheckedDrawable);
            }
        }
        return view;
    }
}
