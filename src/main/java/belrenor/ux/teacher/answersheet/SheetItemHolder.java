/*
 * Per-row view cache for the grade list, kept in a row view's tag so listeners can reach the row
 * from the view they receive. Its index selects the entry in the page's items list that the touch,
 * focus and score-button listeners work on, and scoreInput is the score field they read or
 * rewrite. The other fields hold the row's scroll views, rows, inputs, check buttons, image
 * buttons and icons, mostly in left and right pairs.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.ui.NoTextImageBtn;
import belrenor.ui.ObservableHScrollView;

final class SheetItemHolder {
    SheetItemHolder(AnswerSheetGradeAdapter adapter) {

    }

    // Row data
    int index;
    private AnswerSheetGradeAdapter adapter;

    // Live views, buttons, etc. for each element
    ObservableHScrollView scrollViewTop;
    ObservableHScrollView scrollViewBottom;

    TextView title;

    LinearLayout rowTop;
    LinearLayout rowBottom;

    EditText inputLeft;
    EditText inputRight;

    CompoundButton checkLeft;
    CompoundButton checkRight;

    List<CompoundButton> checkBoxesLeft = new ArrayList<CompoundButton>();
    List<CompoundButton> checkBoxesRight = new ArrayList<CompoundButton>();

    List<NoTextImageBtn> buttonsLeft = new ArrayList<NoTextImageBtn>();
    List<NoTextImageBtn> buttonsRight = new ArrayList<NoTextImageBtn>();

    List<TextView> titleViews = new ArrayList<TextView>();

    List<LinearLayout> rowsLeft = new ArrayList<LinearLayout>();
    List<LinearLayout> rowsRight = new ArrayList<LinearLayout>();

    List<EditText> inputsLeft = new ArrayList<EditText>();
    List<EditText> inputsRight = new ArrayList<EditText>();

    LinearLayout rowMiddle;

    ImageView iconLeft;
    ImageView iconRight;

    // score input
    EditText scoreInput;
}
