/*
 * Caches the seven views of a student row so StudentInfoAdapter can rebind a recycled row without
 * lookups; classOrIdText holds class name or student ID when only one is enabled.
 */
package belrenor.ux.teacher.registerstudent;

import android.widget.ImageView;
import android.widget.TextView;

final class StudentItemHolder {
    public TextView nameText;
    public TextView classNameText;
    public TextView classOrIdText;
    public TextView studentIdText;
    public TextView registerTimeText;
    public TextView loginTimeText;
    public ImageView icon;

    private StudentInfoAdapter adapter;

    StudentItemHolder(StudentInfoAdapter adapter) {
    }
}
