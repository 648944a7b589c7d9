/*
 * Dialog button listener that finishes the held MainActivity on every click.
 */
package belrenor.ux.screenpen;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    FinishActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button closes the activity.
        this.activity.finish();
    }
}
