/*
 * Caches the views of one grid cell so StudentGridAdapter looks them up only once, at inflation;
 * the adapter fills the public fields and stores the holder as the cell's tag.
 */
package belrenor.ux.minibar;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class StudentItemHolder {
	public RelativeLayout backgroundLayout;
	public ImageView thumbnailView;
	public TextView nameView;
	private CheckBox checkBox;
	public ImageView functionView;
	public ImageView unusedImageE;
	public ImageView unusedImageF;
	private StudentDemoBar owner;

	private StudentItemHolder(StudentDemoBar view) {
	}

	StudentItemHolder(StudentDemoBar view, byte unused) {
		this(view);
	}
}
