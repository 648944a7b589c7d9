/*
 * Applies a typeface picked from the list to the text dialog. It maps the chosen label to a
 * Typeface constant, stores that in the style, updates the preview paint and sets the button
 * label.
 */
package belrenor.ux.whiteboard;

import android.content.DialogInterface;
import android.graphics.Typeface;

final class TypefaceClickListener implements DialogInterface.OnClickListener {
    private TextEditDialog dialog;

    TypefaceClickListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Picking the entry that is already selected only closes the picker.
        if (this.dialog.typefaceIndex != which) {
            this.dialog.typefaceIndex = which;
            String typefaceName = this.dialog.typefaceNames[this.dialog.typefaceIndex].toString();
            // Labels are matched by name, ignoring case, so a label outside these three keeps the
            // previous typeface while the index and button text still change.
            if (typefaceName.equalsIgnoreCase("Sans_Serif")) {
                this.dialog.paintStyle.typeface = Typeface.SANS_SERIF;
            } else if (typefaceName.equalsIgnoreCase("Serif")) {
                this.dialog.paintStyle.typeface = Typeface.SERIF;
            } else if (typefaceName.equalsIgnoreCase("Monospace")) {
                this.dialog.paintStyle.typeface = Typeface.MONOSPACE;
            }
            this.dialog.textInput.getPaint().setTypeface(this.dialog.paintStyle.typeface);
            this.dialog.textInput.refreshDrawableState();
            this.dialog.textInput.invalidate();
            this.dialog.typefaceButton.setText(this.dialog.typefaceNames[this.dialog.typefaceIndex]);
        }
    }
}
