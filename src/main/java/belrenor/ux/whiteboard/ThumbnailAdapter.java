/*
 * Grid adapter for FreeDrawPanel with one cell per entry in panel.items. Each cell shows the
 * client's display name and the bitmap cached under its status code, or the shared blank bitmap
 * when none is cached. Cells reuse convertView, which keeps a ThumbnailHolder as its tag.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class ThumbnailAdapter extends BaseAdapter {
	private FreeDrawPanel panel;
	private Context context;

	public ThumbnailAdapter(FreeDrawPanel panel, Context c) {
		this.panel = panel;
	}

	@Override
	public final int getCount() {
		return panel.items == null ? 0 : panel.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Clicks find their entry through the holder's position instead of this method.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailHolder holder = null;
		if (convertView == null) {
			holder = new ThumbnailHolder(panel, (byte) 0);
			convertView = panel.inflater.inflate(R.layout.whiteboard_thumbnail_item,
					null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.wb_thumbnail_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.wb_thumbnail_name);
			convertView.setTag(holder);
		} else {
			holder = (ThumbnailHolder) convertView.getTag();
		}

		// Update item data.
		CodrawEntry data = panel.items.get(position);
		// Rewritten on every bind because a recycled view may have shown another position;
		// ThumbnailClickListener reads this value to pick the entry.
		holder.position = position;
		Bitmap bitmap = panel.thumbnailCache.get(data.status.statusCode);
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		} else {
			holder.image.setImageBitmap(panel.blankBitmap);
		}

		holder.name.setText(data.status.displayName);
		return convertView;
	}
}
