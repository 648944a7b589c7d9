package belrenor.cloud.callback;

/**
 * A question dialog's text and its confirm action.
 */
public interface ConfirmCallback {
    String getMessage();

    /**
     * Runs the action that the dialog's message asks the user about.
     */
    void onConfirm();
}
