/*
 * View holder exposing a single TextView field, title, for list rows.
 */
package belrenor.teacher.form;

import android.widget.TextView;

final class OwnerItemHolder {
    TextView title;
    private OwnerListAdapter2 owner;

    OwnerItemHolder(OwnerListAdapter2 owner) {
    }
}
