/*
 * Caches the icon and name views of one app row so AppInfoAdapter can rebind a recycled row
 * without looking them up again.
 */
package belrenor.teacher.form;

import android.widget.ImageView;
import android.widget.TextView;

final class AppInfoViewHolder {
    ImageView icon;
    TextView name;
    private AppInfoAdapter owner;

    private AppInfoViewHolder(AppInfoAdapter owner) {
    }

    AppInfoViewHolder(AppInfoAdapter owner, byte unused) {
        this(owner);
    }
}
