/*
 * Lists saved answer-sheet records and reports which one the user picks. startLoadingRecords runs
 * HistoryLoader on a background thread, and the result comes back through loadHandler, which
 * replaces records and refreshes the adapter on the handler's thread. records is the shared model
 * that HistoryAdapter and HistoryItemClickListener read, so each change to it is followed by an
 * adapter refresh and updateEmptyState. findViews must run before the list is filled because it
 * installs the adapter. initData must run before rows are drawn because the adapter formats
 * question counts with questionCountFormat.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.StyleButton;
import belrenor.teacher.form.PageLifecycle;

public final class AnswerSheetHistoryPanel extends BaseController implements PageLifecycle {
    private StyleButton backButton;
    ListView historyList;
    private LinearLayout listContainer;
    private TextView emptyHintText;
    /**
     * Fires with the chosen record's test version as its single String argument.
     */
    public EventDispatcher historySelectSlot = new EventDispatcher(String.class);
    public EventDispatcher backSlot = new EventDispatcher(new Class[0]);
    List<AnswerSheetTestInfo> records = new ArrayList<>();
    Handler loadHandler = new HistoryHandler(this);
    /**
     * Format string loaded from resources in initData; HistoryAdapter formats each record's
     * question count with it.
     */
    String questionCountFormat;
    private NetworkService networkService;

    private AnswerSheetHistoryPanel(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }

    /**
     * Removes the first record whose test version matches ignoring case, so "Quiz1" matches
     * "quiz1". The loop stops right after that removal, so later duplicates stay. The empty state
     * is updated even when nothing matched.
     */
    private void removeRecordByName(String str) {
        for (AnswerSheetTestInfo next : this.records) {
            if (next.getTestVersion().compareToIgnoreCase(str) == 0) {
                this.records.remove(next);
                ((HistoryAdapter) this.historyList.getAdapter()).refresh();
                break;
            }
        }
        updateEmptyState();
    }

    @SuppressWarnings("unused")
    private void insertRecord(AnswerSheetTestInfo answerSheetTestInfo) {
        // The new record goes to the front, and the list scrolls to position 0 so it is visible.
        this.records.add(0, answerSheetTestInfo);
        updateEmptyState();
        ((HistoryAdapter) this.historyList.getAdapter()).refresh();
        this.historyList.setSelection(0);
    }

    /**
     * Returns the path of the result file inside the given directory. Returns null if the path is
     * not a directory, or if the file is missing or not a regular file.
     */
    private static String findRecordFile(String str) {
        File file = new File(str);
        if (file.isDirectory()) {
            String str2 = str + "/Quiz result.asrt";
            File file2 = new File(str2);
            if (file2.exists() && file2.isFile()) {
                return str2;
            }
        }
        return null;
    }

    @Override
    public void createView() {
    }

    @SuppressWarnings("unused")
    private void refreshList() {
        this.historyList.requestLayout();
    }

    @SuppressWarnings({"DuplicatedCode", "unused"})
    private void startLoadingRecords() {
        new Thread(new HistoryLoader(this)).start();
        // Runs right after the thread starts, so it reflects the records from before loading;
        // HistoryHandler updates it again once the results arrive.
        updateEmptyState();
    }

    void updateEmptyState() {
        // Exactly one of the empty hint and the list is visible at any time.
        if (!this.records.isEmpty()) {
            this.emptyHintText.setVisibility(View.INVISIBLE);
            this.listContainer.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyHintText.setVisibility(View.VISIBLE);
        this.listContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVisibilityChanged(boolean z) {
    }

    @Override
    public void onServiceConnected(Service service) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void findViews() {
        this.listContainer = (LinearLayout) this.rootView.findViewById(R.id.frm_answersheet_grade_record_view_layout);
        this.emptyHintText = (TextView) this.rootView.findViewById(R.id.frm_answersheet_grade_record_view_text_null_grade_record);
        this.historyList = (ListView) this.rootView.findViewById(R.id.frm_answersheet_grade_record_view_list);
        this.backButton = (StyleButton) this.rootView.findViewById(R.id.frm_answersheet_grade_record_view_btn_back);
        // The adapter is created here, so every cast of historyList's adapter to HistoryAdapter
        // depends on findViews having run first.
        this.historyList.setAdapter(new HistoryAdapter(this, (byte) 0));
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onSubmitEvent() {
        this.backSlot.dispatch(new Object[0]);
    }

    @Override
    public void bindListeners() {
        this.historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        this.backButton.setOnClickListener(new HistoryBackClickListener(this));
    }

    @Override
    public void initData() {
        this.questionCountFormat = this.activity.getString(R.string.frm_answersheet_history_record_question_count);
    }
}
