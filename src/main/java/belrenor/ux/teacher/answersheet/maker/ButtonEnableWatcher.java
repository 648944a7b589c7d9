/*
 * Turns a button on while the watched text has at least one non-whitespace character, and off
 * otherwise, after each edit.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class ButtonEnableWatcher implements TextWatcher
{
 private AnswerSheetMaker owner;
    private Button button;
	
 public void onTextChanged(CharSequence s, int start, int before, int count)
	{
     
	}
 
 public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
 
 public void afterTextChanged(Editable s)
	{
		// trim drops leading and trailing whitespace, so text of only spaces counts as empty and
		// disables the button.
		if(s.toString().trim().isEmpty())
			this.button.setEnabled(false);
		else
			this.button.setEnabled(true);
	}
 
 ButtonEnableWatcher(AnswerSheetMaker as, Button b)
	{
		button = b;
	}
}
