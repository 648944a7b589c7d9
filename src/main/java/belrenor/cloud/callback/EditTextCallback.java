package belrenor.cloud.callback;

import java.util.List;

/**
 * An input dialog's title and what to do with the entered values.
 */
public interface EditTextCallback {
    /**
     * Returns a string resource id, not the text itself.
     */
    int getTitleResId();

    /**
     * Receives the entered values.
     */
    void onConfirm(List<String> values);
}
