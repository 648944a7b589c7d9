/*
 * Opens the text dialog's font size picker when the font size button is clicked.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class FontSizeButtonListener implements View.OnClickListener {
    private TextEditDialog dialog;

    FontSizeButtonListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.fontSizeDialog.show();
    }
}
