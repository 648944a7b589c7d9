/*
 * Holds a student row's checkbox, state icon and name views; StudentAdapter stores one as each
 * row's tag.
 */
package belrenor.teacher.form;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
    private StudentAdapter adapter;
    
    ViewHolder(StudentAdapter adapter) 
    {
    }

    public CheckBox checkBox;
    public ImageView stateIcon;
    public TextView nameText;
}
