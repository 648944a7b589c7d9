/*
 * Opens the text dialog's typeface picker when the typeface button is clicked.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class TypefaceButtonListener implements View.OnClickListener {
    private TextEditDialog dialog;

    TypefaceButtonListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.typefaceDialog.show();
    }
}
