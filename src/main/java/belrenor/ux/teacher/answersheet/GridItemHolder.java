/*
 * Holds the views of one grid cell so that RecordGridAdapter.getView can reuse a recycled cell
 * from its tag without looking the views up again.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GridItemHolder {
    public TextView nameView;
    public ImageView thumbnailView;
    public RelativeLayout backgroundLayout;
    public ImageView checkMarkView;
    private TextView labelView;
    private AnswerSheetExistView owner;

    GridItemHolder(AnswerSheetExistView answerSheetExistView) {
    }
}
