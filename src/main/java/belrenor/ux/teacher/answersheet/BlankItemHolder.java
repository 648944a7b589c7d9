/*
 * Keeps the views of one blank row: its answer field, number label and delete button.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

final class BlankItemHolder {
    EditText answerEdit;
    TextView indexLabel;
    CompoundButton deleteButton;
}
