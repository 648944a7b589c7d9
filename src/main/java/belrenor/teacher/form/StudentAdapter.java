/*
 * List adapter that draws dialog.students in the student-selection list, one row per StudentItem
 * with a name, an online or offline icon and a checkbox. It reads the shared list on every call,
 * so code that changes the list must call notifyDataSetChanged, as showStudents and
 * SelectAllClickListener do.
 */
package belrenor.teacher.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;

final class StudentAdapter extends BaseAdapter
{
    private ReceiveStudentsDialog dialog;
    
    StudentAdapter(ReceiveStudentsDialog dialog) 
    {
        this.dialog = dialog;
    }
    
    @Override
    public final int getCount() 
    {
        return dialog.students.size();
    }

    @Override
    public final Object getItem(int position) 
    {
        // Returns the item's ClientStatus, not the StudentItem itself.
        return dialog.students.get(position).student;
    }

    @Override
    public final long getItemId(int position) 
    {
        // The row position is used as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder = null;
        // Rows are recycled: a new row gets a ViewHolder stored as its tag and a reused row gets
        // it back, so findViewById runs once per row view.
        if(convertView == null)
        {
            holder = new ViewHolder(this);
            convertView = dialog.inflater.inflate(R.layout.list_demo_select_receive_students_item, null);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.ckbSelect);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.ivStudentState);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        ClientStatus student = dialog.students.get(position).student;
        boolean isSelected = dialog.students.get(position).selected;
        holder.nameText.setText(student.displayName);
        // A true student.primary shows the online icon; false shows the offline one.
        int iconId = student.primary ? R.drawable.registerstudent_member_student_online : R.drawable.registerstudent_member_student_offline; 
        holder.stateIcon.setImageResource(iconId);
        // Each bind sets the checkbox from the model, so a recycled row never keeps the previous
        // student's state.
        holder.checkBox.setChecked(isSelected);
        return convertView;
    }

}
