package belrenor.ux.minibar;

import android.view.View;

/**
 * Sends the typed message to the open channel (or all members) and clears the edit box. Empty
 * text is not sent.
 */
final class SendMessageClickListener implements View.OnClickListener {
	private FileNameUtil panel;

	SendMessageClickListener(FileNameUtil panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		String message = panel.sendEdit.getText().toString();
		// Whitespace-only text counts as empty; otherwise the text is sent untrimmed.
		if (message.trim().length() == 0) {
			return;
		}
		panel.sendMessage(message);
		// Cleared only after a send, so skipped text stays in the box.
		panel.sendEdit.setText("");
	}
}
