/*
 * Holds the widgets of one answer sheet row, so getView can rebind a recycled view without looking
 * them up again. getView fills every field when it inflates the row and stores the holder as the
 * row's tag.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import belrenor.ui.NoTextImageBtn;
import belrenor.ui.ObservableHScrollView;

final class ItemHolder {
    private AnswerSheetAdapter adapter;
    Button addBtn;
    TextView answerText;
    NoTextImageBtn correctBtn;
    Button deleteBtn;
    LinearLayout listLayout;
    /**
     * Eight option buttons, where index i is option i.
     */
    List<CompoundButton> optionButtons;
    LinearLayout questionLayout;
    TextView questionInfo;
    ImageView teacherAnswerImg;
    View splitter;

    int scrollOffset;
    /**
     * Belongs to this row and is reused for each scroll restore.
     */
    ScrollRestoreRunnable scrollRunnable;
    ObservableHScrollView scrollView;
    TextView timeText;
    LinearLayout titleLayout;
    TextView titleText;
    NoTextImageBtn wrongBtn;

    ItemHolder(AnswerSheetAdapter answersheetadapter) {
    }
}
