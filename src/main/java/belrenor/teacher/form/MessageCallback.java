package belrenor.teacher.form;

/**
 * Hears a message to show the teacher: its text and a detail line.
 */
interface MessageCallback {
	/**
	 * Called with the message text first and its detail line second.
	 */
	void onMessage(String message, String detail);
}
