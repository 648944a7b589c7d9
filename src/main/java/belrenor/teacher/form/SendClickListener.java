/*
 * Sends the trimmed input text when the send button is tapped, then hides the soft keyboard,
 * empties the input and removes its focus.
 */
package belrenor.teacher.form;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SendClickListener implements View.OnClickListener {
	SendClickListener(MessageForm f) {
		form = f;
	}

	private MessageForm form;

	@Override
	public final void onClick(View v) {
		// 发送消息
		String content = form.sendInput.getText().toString().trim();
		// Whitespace-only input trims to empty and is ignored, leaving the input untouched.
		if (content.isEmpty()) {
			return;
		}
		form.sendMessage(content);

		InputMethodManager imm = (InputMethodManager) form.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method reports itself active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(form.sendInput.getWindowToken(), 0);
		}
		form.sendInput.setText("");
		form.sendInput.clearFocus();
	}

}
