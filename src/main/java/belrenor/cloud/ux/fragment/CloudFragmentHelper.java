package belrenor.cloud.ux.fragment;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Told how many entries of a black or white list are selected.
 */
public interface CloudFragmentHelper {
    void notifyCount(int count);

    /**
     * Closes the soft keyboard opened for the window's focused view, if any.
     */
    static void hideSoftInput(Context context, Window window) {
        // With no focused view there is no keyboard to close, so nothing happens.
        View focus = window.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the focused view; flags 0 request no special hide
            // behaviour.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
