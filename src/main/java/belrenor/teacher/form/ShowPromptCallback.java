/*
 * Message callback that opens the prompt dialog and writes the received message into its text
 * view.
 */
package belrenor.teacher.form;

final class ShowPromptCallback implements MessageCallback {

	ShowPromptCallback(PromptDialog promptDialog) {
		dialog = promptDialog;
	}

	@Override
	public final void onMessage(String message, String detail) {
		dialog.show();
		dialog.messageText.setText(message);
	}

	private PromptDialog dialog;
}
