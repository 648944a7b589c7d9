/*
 * Applies a font size picked from the list to the text dialog's button label, its stored style and
 * the preview text.
 */
package belrenor.ux.whiteboard;

import android.content.DialogInterface;

final class FontSizeClickListener implements DialogInterface.OnClickListener {
    private TextEditDialog dialog;

    FontSizeClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Picking the size that is already selected only closes the picker. Example: which 6
        // selects "42", and the style size becomes 42.
        if (this.dialog.fontSizeIndex != which) {
            this.dialog.fontSizeIndex = which;
            this.dialog.fontSizeButton.setText(this.dialog.fontSizes[this.dialog.fontSizeIndex]);
            // Every built-in label is a plain integer, so this parse succeeds for them.
            int tempSize = Integer.parseInt(this.dialog.fontSizes[this.dialog.fontSizeIndex].toString());
            this.dialog.paintStyle.size = tempSize;
            this.dialog.textInput.getPaint().setTextSize((float) this.dialog.paintStyle.size);
            this.dialog.textInput.refreshDrawableState();
            this.dialog.textInput.invalidate();
        }
    }
}
