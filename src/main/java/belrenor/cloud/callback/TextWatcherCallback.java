package belrenor.cloud.callback;

/**
 * Told the new text of a field after each change.
 */
public interface TextWatcherCallback {
    /**
     * The count characters starting at start are the newly entered ones.
     */
    void onTextChanged(String text, int start, int count);
}
