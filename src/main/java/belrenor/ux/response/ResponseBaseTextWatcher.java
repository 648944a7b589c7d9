/*
 * Text watcher for EnterAnswerView that calls syncAnswer(true) on each text change, while the text
 * is being changed. The before and after hooks do nothing.
 */
package belrenor.ux.response;

import android.text.Editable;
import android.text.TextWatcher;

final class ResponseBaseTextWatcher implements TextWatcher {

	private EnterAnswerView controller;
	
	ResponseBaseTextWatcher(EnterAnswerView controller)
	{
		this.controller = controller;
	}
	
	public final void afterTextChanged(Editable s)
	{
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		this.controller.syncAnswer(true);
	}
}
