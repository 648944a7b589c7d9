/*
 * Caches one class row's name view and its export and delete buttons; the constructor ignores its
 * adapter argument.
 */
package belrenor.teacher.form;

import android.widget.Button;
import android.widget.TextView;

final class ClassItemHolder {
    TextView nameView;
    Button exportButton;
    Button deleteButton;
    private ClassListAdapter adapter;

    ClassItemHolder(ClassListAdapter classListAdapter) {
    }
}
