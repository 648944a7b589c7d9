package belrenor.cloud.ux.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

// swallows the back key so the dialog cannot be dismissed with it
final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private ExpiredDialogCallback callback;

    DialogKeyListener(ExpiredDialogCallback callback) {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes both the down and up events of the back key. Every other key falls through to
        // default handling.
        return keyCode == 4;
    }
}
