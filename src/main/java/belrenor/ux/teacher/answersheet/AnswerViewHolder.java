/*
 * Holds the number label and answer field of one blank row in an answer dialog.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.EditText;
import android.widget.TextView;

final class AnswerViewHolder {
	
	private CompletionAnswerDialog owner;
	
	AnswerViewHolder(CompletionAnswerDialog owner) {
	}

	TextView numberLabel;
	EditText answerEdit;
}
