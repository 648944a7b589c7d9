/*
 * Supplies the cells of the background-picture grid, one per resource id in the owning
 * LoadPicForCanvasView, each showing that position's cached drawable or a placeholder. It works
 * directly on the owner's package-visible fields, sharing its inflater, drawable cache,
 * placeholder, handler and load flag.
 */
package belrenor.ux.whiteboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import belrenor.classroom.teacher.R;

public class ImageAdapter extends BaseAdapter {
	final LoadPicForCanvasView canvasView;
	private final ItemTouchListener mItemTouchListener;

	public ImageAdapter(LoadPicForCanvasView view) {
		this.canvasView = view;
		this.mItemTouchListener = new ItemTouchListener(view);
	}

	@Override
	public int getCount() {
		return this.canvasView.picResIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder;
		if (convertView == null) {
			convertView = this.canvasView.inflater.inflate(
					R.layout.whiteboard_grid_picitem, parent, false);
			viewHolder = new ItemViewHolder(this.canvasView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		viewHolder.resId = this.canvasView.picResIds[position];
		ImageView picView = (ImageView) convertView
				.findViewById(R.id.wb_picture);
		picView.setTag(this.canvasView.picResIds[position]);
		// drawableCache is read at the same position as picResIds, so it must be at least as long;
		// both hold 20 entries.
		if (this.canvasView.drawableCache[position] != null) {
			picView.setImageDrawable(this.canvasView.drawableCache[position]);
		} else {
			picView.setImageDrawable(this.canvasView.defaultDrawable);
			// The flag is set before posting, so while it stays true other uncached cells only get
			// the placeholder and no second retry is queued.
			if (!this.canvasView.loadRequested) {
				this.canvasView.loadRequested = true;
				this.canvasView.handler.postDelayed(
						new RetryLoadRunnable(this), 100L);
			}
		}
		convertView.setOnTouchListener(this.mItemTouchListener);
		return convertView;
	}
}
