/*
 * Replaces the center content with the chat history view; MessageForm posts it through
 * runOnUiThread after an incoming message for the open channel.
 */
package belrenor.teacher.form;

final class RefreshViewRunnable implements Runnable {
	RefreshViewRunnable(MessageForm f) {
		form = f;
	}

	private MessageForm form;

	@Override
	public final void run() {
		form.contentLayout.removeAllViews();
		form.contentLayout.addView(form.chatForm.getRootView());
	}
}
