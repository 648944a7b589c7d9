/*
 * Per-cell holder that ThumbnailAdapter stores as the cell's tag; position maps a clicked cell
 * back to panel.items.
 */
package belrenor.ux.whiteboard;

import android.widget.ImageView;
import android.widget.TextView;

final class ThumbnailHolder {
	int position;
	public ImageView image;
	public TextView name;

	private FreeDrawPanel panel;

	private ThumbnailHolder(FreeDrawPanel panel2) {
	}

	ThumbnailHolder(FreeDrawPanel panel2, byte b) {
		this(panel2);
	}
}
