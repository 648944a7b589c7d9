/*
 * Caches the child views of one history list row. RecordAdapter.getView keeps it as the row's tag,
 * so a recycled row needs no new findViewById lookups.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.ui.NoTextImageBtn;
import belrenor.ui.StyleButton;

final class RecordViewHolder {

	public TextView answerSheetName;

	public TextView dateText;
	public TextView questionCountText;
	public NoTextImageBtn deleteButton;
	public TextView statusText;
	public ImageView statusImage;
	public StyleButton gradeNowButton;
	public LinearLayout deleteLayout;
	public LinearLayout gradeNowLayout;
	private RecordAdapter adapter;

	RecordViewHolder(RecordAdapter recordadapter) {
	}
}
