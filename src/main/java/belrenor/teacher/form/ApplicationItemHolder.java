/*
 * Holds the three views of one application row, so a recycled row can be refilled without looking
 * them up again.
 */
package belrenor.teacher.form;

import android.widget.ImageView;
import android.widget.TextView;

final class ApplicationItemHolder {
    ImageView iconImage;
    TextView nameText;
    TextView ownerText;
    private ApplicationInfoAdapter adapter;

    ApplicationItemHolder(ApplicationInfoAdapter applicationInfoAdapter) {

    }
}
