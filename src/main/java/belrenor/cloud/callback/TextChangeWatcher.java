package belrenor.cloud.callback;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes each text change of a field to a TextWatcherCallback.
 */
public class TextChangeWatcher implements TextWatcher {
    private TextWatcherCallback callback;

    public TextChangeWatcher(TextWatcherCallback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count characters starting at start are the new ones. The replaced length (before) is
        // not passed on.
        callback.onTextChanged(s.toString(), start, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
