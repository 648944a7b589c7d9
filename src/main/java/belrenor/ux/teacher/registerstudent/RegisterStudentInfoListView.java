/*
 * Shows student registration rows backed by studentList, the same list object its
 * StudentInfoAdapter holds; every mutating method except clearSelection calls notifyDataSetChanged
 * after the change. moveToSnapshot moves the current rows into snapshotList and empties the view,
 * and findByName searches only that snapshot. The adapter reads displayFlags and the label strings
 * from this view when rows are drawn.
 */
package belrenor.ux.teacher.registerstudent;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;

import belrenor.classroom.teacher.R;

public class RegisterStudentInfoListView extends ListView {
    /**
     * Rows set aside by moveToSnapshot; the only list findByName searches.
     */
    private final ArrayList<StudentRegisterInfo> snapshotList = new ArrayList();
    private StudentInfoAdapter adapter;

    final Context context;
    final ArrayList<StudentRegisterInfo> studentList = new ArrayList();
    // Bit 2 shows the class name, bit 4 the student ID
    int displayFlags = 7;
    String loginTimeLabel;
    String classNameLabel;
    String studentIdLabel;
    String registerTimeLabel;

    public RegisterStudentInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.adapter = new StudentInfoAdapter(this, this.studentList);
        this.setAdapter(this.adapter);
        this.loginTimeLabel = this.context.getString(R.string.frm_registerstudent_login_time);
        this.classNameLabel = this.context.getString(R.string.frm_registerstudent_classname);
        this.studentIdLabel = this.context.getString(R.string.frm_registerstudent_studentID);
        this.registerTimeLabel = this.context.getString(R.string.frm_registerstudent_register_time);
    }

    private void insertItem(int location, StudentRegisterInfo item) {
        this.studentList.add(location, item);
        this.adapter.notifyDataSetChanged();
        this.setSelection(this.getBottom());
    }

    private void clearItems() {
        this.studentList.clear();
        this.adapter.notifyDataSetChanged();
    }

    public final ArrayList<StudentRegisterInfo> getItems() {
        return this.studentList;
    }

    /**
     * Bounds-checked read: with three rows, index 3 or -1 returns null instead of throwing.
     */
    public final StudentRegisterInfo getItemAt(int index) {
        int count = this.studentList.size();
        if (index >= 0 && index < count) {
            return this.studentList.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns the first snapshot row whose name equals the argument, or null when none matches;
     * rows still in studentList are not searched.
     */
    public final StudentRegisterInfo findByName(String name) {
        Iterator iterator = this.snapshotList.iterator();

        StudentRegisterInfo item;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            item = (StudentRegisterInfo) iterator.next();
        } while (!item.name.equals(name));

        return item;
    }

    /**
     * An index at or past the size only logs; a negative index reaches ArrayList.set, which throws
     * IndexOutOfBoundsException.
     */
    public final void setItem(int i, StudentRegisterInfo item) {
        if (i >= this.studentList.size()) {
            Log.d("java-hh", "index is overflow!");
        } else {
            this.studentList.set(i, item);
            this.adapter.notifyDataSetChanged();
        }

    }

    public final void addItem(StudentRegisterInfo item) {
        int location = this.studentList.size();
        this.studentList.add(location, item);
        this.adapter.notifyDataSetChanged();
        this.setSelection(this.getBottom());
    }

    /**
     * The same row objects move over, not copies, so edits to a row found by findByName change it
     * wherever else it is held.
     */
    public final void moveToSnapshot() {
        this.snapshotList.clear();
        Iterator iterator = this.studentList.iterator();

        while (iterator.hasNext()) {
            StudentRegisterInfo item = (StudentRegisterInfo) iterator.next();
            this.snapshotList.add(item);
        }

        this.studentList.clear();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Keeps name, login time and online state, blanks the other detail fields and deselects the
     * row, which hides its details in the adapter.
     */
    public final void clearItemDetail(int i) {
        StudentRegisterInfo item = this.studentList.get(i);
        item.className = "";
        item.studentId = "";
        item.registerTime = "";
        item.selected = false;
        this.studentList.set(i, item);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so visible rows keep showing details until the next redraw or
     * notify.
     */
    public final void clearSelection() {
        int count = this.studentList.size();

        for (int i = 0; i < count; ++i) {
            this.studentList.get(i).selected = false;
        }

    }

    /**
     * Example: 6 shows class name and student ID on separate lines, 2 only the class name, 0
     * neither.
     */
    public final void setDisplayFlags(int flag) {
        this.displayFlags = flag;
        this.adapter.notifyDataSetChanged();
    }
}
