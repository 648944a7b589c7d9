/*
 * Lists one registered student's class name, student ID, register time and login time as label and
 * value rows, titled with the student's name. showDetail rebuilds the details list that
 * DetailAdapter reads and records the row position. The positive button later dispatches that
 * position through reregisterCallback, and the negative button dismisses.
 */
package belrenor.ux.teacher.registerstudent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;

public final class RegisterStudentDetailDialog extends AlertDialog {
    private Context context;
    private Resources resources;

    LayoutInflater inflater;

    private ViewGroup contentView;
    private ListView detailList;
    private DetailAdapter adapter;

    private String classNameLabel;
    private String studentIdLabel;
    private String registerTimeLabel;
    private String loginTimeLabel;
    private String cancelLabel;
    private String reregisterLabel;

    /**
     * Position passed to the last showDetail; zero until the first call.
     */
    int selectedPosition;

    /**
     * Subscribers receive the Integer position from the last showDetail call when the reregister
     * button is pressed.
     */
    public final EventDispatcher reregisterCallback = new EventDispatcher(Integer.class);
    /**
     * Shared with DetailAdapter, which reads it on each redraw; showDetail rebuilds it.
     */
    final ArrayList<DetailEntry> details = new ArrayList();

    private RegisterStudentDetailDialog(Context context, int theme) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.initialize(context);
    }

    private RegisterStudentDetailDialog(Context context) {
        super(context);
        this.initialize(context);
    }

    /**
     * Below API level 11 the default dialog theme is used; from 11 on the holo light theme, which
     * that level introduced.
     */
    public static RegisterStudentDetailDialog create(Context context) {
        return Build.VERSION.SDK_INT < 11 ?
                new RegisterStudentDetailDialog(context) : new RegisterStudentDetailDialog(context, AlertDialog.THEME_HOLO_LIGHT);
    }

    /**
     * Setup shared by both constructors: loads the labels once, wires the list to a DetailAdapter
     * and registers both buttons, all before any showDetail call.
     */
    private void initialize(Context context) {
        this.context = context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        context.getResources();
        this.inflater = LayoutInflater.from(this.context);
        this.contentView = (ViewGroup) this.inflater.inflate(R.layout.dlg_registerstudent_detail_information, null);
        this.setView(this.contentView);
        this.detailList = (ListView) this.contentView.findViewById(R.id.listViewDetailInfo);
        this.adapter = new DetailAdapter(this, (byte) 0);
        this.detailList.setAdapter(this.adapter);
        this.classNameLabel = context.getString(R.string.frm_registerstudent_classname);
        this.studentIdLabel = context.getString(R.string.frm_registerstudent_studentID);
        this.registerTimeLabel = context.getString(R.string.frm_registerstudent_register_time);
        this.loginTimeLabel = context.getString(R.string.frm_registerstudent_login_time);
        this.cancelLabel = context.getString(R.string.btn_cancel);
        this.reregisterLabel = context.getString(R.string.frm_registerstudent_reregister);
        // The reregister listener reads selectedPosition at click time, so the position from the
        // latest showDetail is the one sent.
        this.setButton(BUTTON_NEGATIVE, this.cancelLabel, new DismissOnClickListener(this));
        this.setButton(BUTTON_POSITIVE, this.reregisterLabel, new ReregisterClickListener(this));
        this.detailList.setOnItemClickListener(new DetailItemClickListener(this));
    }

    /**
     * Rows are rebuilt in a fixed order of class name, student ID, register time and login time,
     * so the list holds exactly four entries afterwards; e.g. position 3 sets selectedPosition to
     * 3 for the reregister callback.
     */
    public final void showDetail(StudentRegisterInfo item, int position) {
        this.details.clear();
        this.selectedPosition = position;
        DetailEntry classNameItem = new DetailEntry(this);
        DetailEntry studentIdItem = new DetailEntry(this);
        DetailEntry registerTimeItem = new DetailEntry(this);
        DetailEntry loginTimeItem = new DetailEntry(this);
        classNameItem.label = this.classNameLabel;
        classNameItem.value = item.className;
        studentIdItem.label = this.studentIdLabel;
        studentIdItem.value = item.studentId;
        registerTimeItem.label = this.registerTimeLabel;
        registerTimeItem.value = item.registerTime;
        loginTimeItem.label = this.loginTimeLabel;
        loginTimeItem.value = item.loginTime;
        this.details.add(classNameItem);
        this.details.add(studentIdItem);
        this.details.add(registerTimeItem);
        this.details.add(loginTimeItem);
        this.setTitle(item.name);
        this.adapter.notifyDataSetChanged();
    }
}
