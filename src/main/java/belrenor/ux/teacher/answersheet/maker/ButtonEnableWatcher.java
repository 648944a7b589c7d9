package belrenor.ux.teacher.answersheet.maker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the button only while the text holds something other than whitespace; an empty or
 * all-blank field disables it.
 */
final class ButtonEnableWatcher implements TextWatcher
{
 private AnswerSheetMaker r;
    private Button s;
	
 public void onTextChanged(CharSequence s, int start, int before, int count)
	{
     
	}
 
 public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
 
 public void afterTextChanged(Editable s)
	{
		if(s.toString().trim().isEmpty())
			this.s.setEnabled(false);
		else
			this.s.setEnabled(true);
	}
 
 ButtonEnableWatcher(AnswerSheetMaker as, Button b)
	{
		s = b;
	}
}
