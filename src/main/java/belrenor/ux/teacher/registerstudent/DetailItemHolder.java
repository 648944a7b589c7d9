/*
 * Caches a detail row's two text views so a recycled row skips view lookups.
 */
package belrenor.ux.teacher.registerstudent;

import android.widget.TextView;

final class DetailItemHolder {
    private DetailAdapter adapter;
    public TextView tagText;
    public TextView textView;

    DetailItemHolder(DetailAdapter adapter) {
    }
}
