/*
 * Feeds the class manage dialog's list one row per entry in classNames, reading that list from the
 * dialog on every call. A new row is inflated once and wired to the dialog's shared export and
 * delete listeners. A reused row gets its holder back from the view tag. Each row's position is
 * stored on its buttons so those listeners can look up the class.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

final class ClassListAdapter extends BaseAdapter
{
    private ClassManageDialog dialog;

    private ClassListAdapter(ClassManageDialog classManageDialog) {
        this.dialog = classManageDialog;
    }

    /**
     * Package constructor used by the dialog; the byte argument is ignored.
     */
    ClassListAdapter(ClassManageDialog classManageDialog, byte marker) {
        this(classManageDialog);
    }

    public final int getCount()
    {
        // A null list counts as empty.
        return this.dialog.classNames == null ? 0 : this.dialog.classNames.size();
    }

    /**
     * No item objects or ids are provided; getView reads the row text straight from classNames.
     */
    public final Object getItem(int position)
    {
        return null;
    }

    public final long getItemId(int position)
    {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ClassItemHolder holder;
        if (convertView == null) {
            convertView = this.dialog.inflater.inflate(R.layout.frm_login_class_item, null);
            holder = new ClassItemHolder(this);
            convertView.setTag(holder);
            holder.nameView = ((TextView)convertView.findViewById(R.id.frm_login_class_list_item_name));
            holder.exportButton = ((Button)convertView.findViewById(R.id.frm_login_class_list_item_btn_export));
            holder.deleteButton = ((Button)convertView.findViewById(R.id.frm_login_class_list_item_btn_delete));
            holder.exportButton.setOnClickListener(this.dialog.exportListener);
            holder.deleteButton.setOnClickListener(this.dialog.deleteListener);
        } else {
            holder = (ClassItemHolder)convertView.getTag();
        }

        // Rebound on every call, whether the view is new or reused.
        // The shared listeners find their row only through this tag.
        holder.exportButton.setTag(Integer.valueOf(position));
        holder.deleteButton.setTag(Integer.valueOf(position));
        String str = (String)this.dialog.classNames.get(position);
        holder.nameView.setText(str);
        return convertView;
    }

}
