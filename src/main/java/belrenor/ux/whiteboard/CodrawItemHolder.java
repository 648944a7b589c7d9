package belrenor.ux.whiteboard;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one student cell in the co-draw dialog's grid. */
final class CodrawItemHolder {
    /**
     * Index into the dialog's entries for the student this cell shows.
     */
    int position;
    TextView nameView;
    ImageView checkView;
    ImageView stateView;
    private final DlgCodraw dialog;

    CodrawItemHolder(DlgCodraw dialog) {
        this.dialog = dialog;
    }
}
