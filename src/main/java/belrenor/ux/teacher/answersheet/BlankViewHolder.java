/*
 * Holds the number label and answer field of one blank row in CompletionAnswerDialog2.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.EditText;
import android.widget.TextView;

final class BlankViewHolder {
	
	private CompletionAnswerDialog2 owner;
	
	BlankViewHolder(CompletionAnswerDialog2 owner) {
	}

	TextView numberLabel;
	EditText answerEdit;
}
