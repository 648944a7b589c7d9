/*
 * Draws each student row of RegisterStudentInfoListView, taking the row data, display flags and
 * label strings from that view at draw time. getCount and getItem use the list passed to the
 * constructor; the list view passes its own studentList, the same list getView reads. Rows reuse a
 * StudentItemHolder kept in the view tag.
 */
package belrenor.ux.teacher.registerstudent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;

final class StudentInfoAdapter extends BaseAdapter {
    private RegisterStudentInfoListView listView;
    private ArrayList<StudentRegisterInfo> items;
    private LayoutInflater inflater;

    public StudentInfoAdapter(RegisterStudentInfoListView view, ArrayList items) {
        this.listView = view;
        this.inflater = LayoutInflater.from(this.listView.context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are row positions.
        return (long) position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        StudentItemHolder holder;
        // Views are inflated and cached only for a fresh row; a recycled row brings its holder in
        // its tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.frm_registerstudent_information_item, null);
            holder = new StudentItemHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.imgIcon);
            holder.nameText = (TextView) view.findViewById(R.id.textName);
            holder.classOrIdText = (TextView) view.findViewById(R.id.textClsNameOrStuID);
            holder.classNameText = (TextView) view.findViewById(R.id.textClsName);
            holder.studentIdText = (TextView) view.findViewById(R.id.textStuID);
            holder.loginTimeText = (TextView) view.findViewById(R.id.textLoginTime);
            holder.registerTimeText = (TextView) view.findViewById(R.id.textRegisterTime);
            view.setTag(holder);
        } else {
            holder = (StudentItemHolder) view.getTag();
        }

        StudentRegisterInfo item = this.listView.studentList.get(position);
        // Only onlineState 1 counts as online; any other value gets the offline icon and an empty
        // login time line.
        if (item.onlineState == 1) {
            holder.icon.setImageResource(R.drawable.registerstudent_member_student_online);
        } else {
            holder.icon.setImageResource(R.drawable.registerstudent_member_student_offline);
        }

        holder.nameText.setText(item.name);
        if (item.onlineState == 1) {
            holder.loginTimeText.setText(this.listView.loginTimeLabel + " : " + item.loginTime);
        } else {
            holder.loginTimeText.setText("");
        }

        // Every optional line is reset first, because a recycled row may still show lines from the
        // row it drew before.
        holder.classOrIdText.setVisibility(View.GONE);
        holder.classNameText.setVisibility(View.GONE);
        holder.studentIdText.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the register time line's space on unselected rows.
        holder.registerTimeText.setVisibility(View.INVISIBLE);
        // Details show only on selected rows. With displayFlags 7 bits 2 and 4 are both set, so
        // class name and student ID get separate lines; with only one of them the combined line
        // holds that field; with neither only register time appears.
        if (item.selected) {
            boolean isShowClassName = (this.listView.displayFlags & 2) != 0;
            boolean isShowStudentId = (this.listView.displayFlags & 4) != 0;
            if (isShowClassName) {
                if (isShowStudentId) {
                    holder.classNameText.setText(this.listView.classNameLabel + " : " + item.className);
                    holder.studentIdText.setText(this.listView.studentIdLabel + " : " + item.studentId);
                    holder.classNameText.setVisibility(View.VISIBLE);
                    holder.studentIdText.setVisibility(View.VISIBLE);
                } else {
                    holder.classOrIdText.setText(this.listView.classNameLabel + " : " + item.className);
                    holder.classOrIdText.setVisibility(View.VISIBLE);
                }
            } else if (isShowStudentId) {
                holder.classOrIdText.setText(this.listView.studentIdLabel + " : " + item.studentId);
                holder.classOrIdText.setVisibility(View.VISIBLE);
            }

            holder.registerTimeText.setText(this.listView.registerTimeLabel + " : " + item.registerTime);
            holder.registerTimeText.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
