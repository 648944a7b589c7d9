/*
 * Opens the clip options dialog when the panel's OK button is clicked. The clip menu first gets
 * the image and border sizes, then goes into a new AlertDialog whose handle is stored in
 * panel.confirmDialog so that the menu slots can dismiss it.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.app.AlertDialog;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

final class ClipOpenListener
        implements View.OnClickListener
{
    private PageClipPanel panel;

    ClipOpenListener(PageClipPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        Point p = this.panel.clipView.getImageSize();
        Point p2 = this.panel.clipView.getBorderSize();
        this.panel.clipMenu.setSizeInfo(p, p2);
        ViewGroup viewGroup = (ViewGroup) this.panel.clipMenu.getView().getParent();
        // The same clip menu view is reused on every click, so it is detached from its previous
        // dialog's container; a view that still has a parent cannot be set into a new dialog.
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.panel.activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(this.panel.clipTitle);
        builder.setView(this.panel.clipMenu.getView());
        builder.create();
        this.panel.confirmDialog = builder.show();
    }
}
