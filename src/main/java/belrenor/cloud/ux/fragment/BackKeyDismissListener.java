package belrenor.cloud.ux.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Attached to the OK-only dialog built in RoutedApDialogRunnable.
 */
final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    private RoutedApDialogRunnable owner;

    BackKeyDismissListener(RoutedApDialogRunnable owner) {}

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Swallow the back key so the dialog cannot be dismissed with it
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key; every other key gets default handling.
            return true;
        }
        return false;
    }
}
