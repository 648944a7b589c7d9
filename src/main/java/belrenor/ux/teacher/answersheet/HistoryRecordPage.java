/*
 * Lists past quiz records with an empty-state message, a clear-all button, a delete prompt and a
 * toggle for ungraded records. The records list is the shared state. reload fills it on a
 * background RecordLoadTask thread. addRecord and removeRecord change it in place, then resort it
 * with RecordComparator and refresh the RecordAdapter. updateEmptyState runs after each change: it
 * prunes records that have an empty test time and switches the list, empty text and buttons.
 * Outside code listens on the four EventDispatchers; this class itself dispatches only backEvent.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.StyleButton;
import belrenor.teacher.form.PageLifecycle;

public final class HistoryRecordPage extends BaseController implements PageLifecycle {
    public EventDispatcher selectEvent;
    public EventDispatcher backEvent;
    public EventDispatcher notGradedEvent;
    public EventDispatcher deleteRecordEvent;

    AlertDialog deleteConfirmDialog;
    boolean showNotGradedOnly;
    List<AnswerSheetTestInfo> records;
    List<AnswerSheetTestInfo> notGradedRecords;
    /**
     * Row chosen for deletion while the confirm dialog is open; -1 means none, as set at
     * construction and on each reload.
     */
    int pendingDeleteIndex;
    Comparator<AnswerSheetTestInfo> comparator;
    Handler handler;
    ListView recordList;

    TextView titleColumn;
    Drawable notGradedIcon;
    Drawable gradedIcon;
    Drawable notGradedOnlyIcon;
    String questionCountText;
    String notGradedItemText;
    String titleColumn1Text;
    String titleColumn1NotGradedText;
    String showNotGradedText;
    String showAllText;

    private Button clearButton;
    private NetworkService networkService;
    private TextView emptyText;
    private LinearLayout recordLayout;
    private RelativeLayout toolLayout;
    private StyleButton backButton;
    StyleButton showNotGradedButton;

    public HistoryRecordPage(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        this.selectEvent = new EventDispatcher(String.class);
        this.backEvent = new EventDispatcher(new Class[0]);
        this.notGradedEvent = new EventDispatcher(String.class);
        this.deleteRecordEvent = new EventDispatcher(String.class);
        this.showNotGradedOnly = false;
        this.records = new ArrayList();
        this.notGradedRecords = new ArrayList();
        this.pendingDeleteIndex = -1;
        // Built with this page, so both exist before findViews and the first reload.
        this.comparator = new RecordComparator(this);
        this.handler = new RecordsHandler(this);
    }

    @Override
    public void createView() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initData() {
        this.questionCountText = this.activity.getString(R.string.frm_answersheet_history_record_question_count);
        this.notGradedItemText = this.activity.getString(R.string.frm_answersheet_quiz_records_item_not_graded);
        this.titleColumn1Text = this.activity.getString(R.string.frm_answersheet_quiz_records_title_bar_column1);
        this.titleColumn1NotGradedText = this.activity.getString(R.string.frm_answersheet_quiz_records_title_bar_column1_not_graded);
        this.showNotGradedText = this.activity.getString(R.string.frm_answersheet_quiz_records_show_not_grade);
        this.showAllText = this.activity.getString(R.string.frm_answersheet_quiz_records_show_all_records);
        this.notGradedIcon = resources.getDrawable(R.drawable.frm_quiz_records_item_not_graded);
        this.gradedIcon = resources.getDrawable(R.drawable.frm_quiz_records_item_graded);
        this.notGradedOnlyIcon = resources.getDrawable(R.drawable.frm_quiz_records_show_not_graded_only);
        // Each drawable is given bounds of its minimum size, because a Drawable's bounds start
        // empty and it would draw nothing.
        this.gradedIcon.setBounds(0, 0, this.gradedIcon.getMinimumWidth(), this.gradedIcon.getMinimumHeight());
        this.notGradedOnlyIcon.setBounds(0, 0, this.notGradedOnlyIcon.getMinimumWidth(), this.notGradedOnlyIcon.getMinimumHeight());
        this.notGradedIcon.setBounds(0, 0, this.notGradedIcon.getMinimumWidth(), this.notGradedIcon.getMinimumHeight());
    }

    @Override
    public void onServiceConnected(Service s) {

    }

    @Override
    public void findViews() {
        this.recordLayout = (LinearLayout) this.rootView.findViewById(R.id.frm_answersheet_history_record_view_layout);
        this.emptyText = (TextView) this.rootView.findViewById(R.id.frm_answersheet_history_record_view_text_null_history_record);
        this.recordList = (ListView) this.rootView.findViewById(R.id.frm_answersheet_history_record_view_list_test_record);
        this.clearButton = (CompoundButton) this.rootView.findViewById(R.id.frm_answersheet_history_record_view_btn_clear_historys);
        this.titleColumn = (TextView) this.rootView.findViewById(R.id.frm_answersheet_history_record_title_column1);
        this.toolLayout = (RelativeLayout) this.rootView.findViewById(R.id.frm_answersheet_histroy_record_view_tool);
        this.backButton = (StyleButton) this.rootView.findViewById(R.id.frm_answersheet_history_record_view_btn_back);
        this.showNotGradedButton = (StyleButton) this.rootView.findViewById(R.id.frm_answersheet_history_record_view_btn_show_not_grade);
        // Built once, with its buttons; confirmDelete sets the message each time before showing
        // it.
        this.deleteConfirmDialog = (new AlertDialog.Builder(this.activity, 3)).setTitle((int)R.string.app_name).setIcon((int)R.drawable.icon_small).setPositiveButton(R.string.btn_ok, new DeleteConfirmListener(this)).setNegativeButton(R.string.btn_cancel, null).create();
        this.recordList.setAdapter(new RecordAdapter(this, (byte)0));
    }

    @Override
    public void bindListeners() {
        this.recordList.setOnItemClickListener(new RecordItemClickListener(this));
        this.clearButton.setOnClickListener(new ClearAllClickListener(this));
        // The on-screen back button gets RefreshClickListener; the back key goes through
        // onSubmitEvent.
        this.backButton.setOnClickListener(new RefreshClickListener(this));
        this.showNotGradedButton.setOnClickListener(new FilterToggleListener(this));
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onSubmitEvent() {
        this.backEvent.dispatch(new Object[0]);
    }

    public void setToolVisible(boolean isVisible) {
        this.toolLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Loading runs on a new thread, and updateEmptyState runs at once on the current list without
     * waiting for that thread.
     */
    public void reload() {
        this.pendingDeleteIndex = -1;
        (new Thread(new RecordLoadTask(this))).start();
        this.updateEmptyState();
    }

    /**
     * The index is stored before the dialog shows, so the OK listener, which was built with this
     * page, has it available.
     */
    public void confirmDelete(int index) {
        this.deleteConfirmDialog.setMessage(this.activity.getString(R.string.frm_answersheet_history_delete_record_prompt));
        this.pendingDeleteIndex = index;
        this.deleteConfirmDialog.show();
    }

    /**
     * Matches the version case-insensitively and stops at the first hit. Records without a version
     * are skipped. The record stays in the list with needToGrade set to 0, then the sort and
     * refresh show its new state.
     */
    public void removeRecord(String version) {
        for (AnswerSheetTestInfo record : this.records) {
            if(record.getTestVersion() != null && record.getTestVersion().compareToIgnoreCase(version) == 0) {
                record.setNeedToGrade(0);
                break;
            }
        }

        this.updateEmptyState();
        Collections.sort(this.records, this.comparator);
        ((RecordAdapter)this.recordList.getAdapter()).refresh();
    }

    public void addRecord(AnswerSheetTestInfo record) {
        // Inserted at the front, then the sort decides its final place, and the list scrolls to
        // where it landed.
        this.records.add(0, record);
        this.updateEmptyState();
        Collections.sort(this.records, this.comparator);
        ((RecordAdapter) this.recordList.getAdapter()).refresh();
        this.recordList.setSelection(this.records.indexOf(record));
    }

    public void refreshList() {
        this.recordList.requestLayout();
    }

    /**
     * Empty-time records are tracked per grading state, and only the last one seen in each state
     * can be removed. For example, an empty-time record with needToGrade 1 is dropped when no
     * timed record has needToGrade 1. Removal waits until after the loop, so the list is not
     * changed while it is being iterated.
     */
    final void updateEmptyState() {
        AnswerSheetTestInfo deleteNotGrade = null;
        AnswerSheetTestInfo deleteGrade = null;
        boolean hasNotGraded = false;
        boolean hasGraded = false;

        AnswerSheetTestInfo record;
        Iterator i$ = this.records.iterator();
        while(i$.hasNext()) {
            record = (AnswerSheetTestInfo)i$.next();
            if(record.getTestTime().isEmpty()) {
                if(record.getNeedToGrade() == 1) {
                    deleteNotGrade = record;
                } else {
                    deleteGrade = record;
                }
            } else if(record.getNeedToGrade() == 1) {
                hasNotGraded = true;
            } else {
                hasGraded = true;
            }
        }

        if(!hasNotGraded && deleteNotGrade != null) {
            this.records.remove(deleteNotGrade);
        }

        if(!hasGraded && deleteGrade != null) {
            this.records.remove(deleteGrade);
        }

        // With no records left, the list hides and the clear and filter buttons are disabled.
        if(!this.records.isEmpty()) {
            this.emptyText.setVisibility(View.INVISIBLE);
            this.recordLayout.setVisibility(View.VISIBLE);
            this.clearButton.setEnabled(true);
            this.showNotGradedButton.setEnabled(true);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
            this.recordLayout.setVisibility(View.INVISIBLE);
            this.clearButton.setEnabled(false);
            this.showNotGradedButton.setEnabled(false);
        }
    }

    /**
     * Returns parentPath + "/Quiz result.asrt" when parentPath is a directory holding that file;
     * otherwise it returns null.
     */
    private static String findResultFile(String parentPath) {
        File f = new File(parentPath);
        if(f.isDirectory()) {
            String path = parentPath + "/" + "Quiz result.asrt";
            f = new File(path);
            if(f.exists() && f.isFile()) {
                return path;
            }
        }

        return null;
    }
}
