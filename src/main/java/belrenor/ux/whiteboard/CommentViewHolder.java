/*
 * Per-cell holder stored as a view tag; position indexes CommentPanel.comments on item clicks.
 */
package belrenor.ux.whiteboard;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
	public ImageView thumbnail;
	public TextView caption;
	int position;
	private CommentPanel panel;

	CommentViewHolder(CommentPanel commentPanel) {
	}
}
