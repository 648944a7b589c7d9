package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.teacher.form.MainActivity;

/**
 * Class AnswerSheetPanel, the main class of answer sheet. It combines the history record page,
 * the history detail page and the grade page, and listens to their signals to switch between them.
 */
public final class AnswerSheetPanel extends BaseController
{
    /**
     * Set when grading starts from the history list. Back from grading then returns to that list
     * instead of the detail page, and the flag is cleared there.
     */
    private boolean gradingFromHistory;
    public HistoryRecordPage historyView;
    public HistoryDetailPage detailView;
    public GradePanel gradeView;

    /**
     * Starts on the history page, with the detail and grade pages hidden.
     */
    public AnswerSheetPanel(Activity activity, ViewGroup viewgroup)
    {
        super(activity, viewgroup);
        gradingFromHistory = false;

        historyView = new HistoryRecordPage(this.activity, (ViewGroup)rootView.findViewById(R.id.frm_answersheet_history_record_view));
        detailView = new HistoryDetailPage(this.activity, (ViewGroup)rootView.findViewById(R.id.frm_answersheet_history_detail_view));
        gradeView = new GradePanel(this.activity, (ViewGroup)rootView.findViewById(R.id.frm_answersheet_grade_view));
        historyView.getView().setVisibility(View.VISIBLE);
        detailView.getView().setVisibility(View.GONE);
        gradeView.hide();
    }

    private static void doNothing()
    {
    }

    @Override
    public final void createView()
    {
    }

    @Override
    public final void onServiceConnected(Service service)
    {
        historyView.onServiceConnected(service);
        detailView.onServiceConnected(service);
        gradeView.onServiceConnected(service);

        // Slots are named by string, so renaming any of these methods needs the matching string
        // changed too.
        historyView.selectEvent.connect(this, "slotViewTestHistoryRecord");
        // deleteRecordEvent carries the grade-now click from the history list and opens grading.
        historyView.deleteRecordEvent.connect(this, "slotViewTestGrade");
        detailView.backEvent.connect(this, "slotBtnBackToHistoryRecordsClicked");
        detailView.gradeEvent.connect(this, "slotBtnGradeClicked");
        gradeView.studentView.callback.connect(this, "slotGradeBtnBackClicked");
    }

    @Override
    public final void onVisibilityChanged(boolean flag)
    {
    }

    @Override
    public final void findViews()
    {
    }

    @Override
    public final void bindListeners()
    {
    }

    @Override
    public final void onDestroy()
    {
    }

    @Override
    public final void unbindService()
    {
        // Mirrors onServiceConnected, disconnecting every signal connected there.
        historyView.unbindService();
        detailView.onDestroy();
        gradeView.onDestroy();

        historyView.selectEvent.disconnect(this);
        historyView.deleteRecordEvent.disconnect(this);
        detailView.backEvent.disconnect(this);
        detailView.gradeEvent.disconnect(this);
        gradeView.studentView.callback.disconnect(this);
    }

    /**
     * Switch to the history page.
     */
    private void showHistory()
    {
        // Each page switch sets all three pages, so exactly one stays visible.
        historyView.getView().setVisibility(View.VISIBLE);
        detailView.getView().setVisibility(View.GONE);
        gradeView.hide();

        ((MainActivity)activity).setBackHandler(historyView);
    }

    /**
     * Switch to the detail page.
     */
    private void showDetail()
    {
        historyView.getView().setVisibility(View.GONE);
        detailView.getView().setVisibility(View.VISIBLE);
        gradeView.hide();

        ((MainActivity)activity).setBackHandler(detailView);
        ((MainActivity)activity).hideFunctionMenuBar(true);
    }

    /**
     * Switch to the grade page.
     */
    private void showGrade()
    {
        historyView.getView().setVisibility(View.GONE);
        detailView.getView().setVisibility(View.GONE);
        gradeView.show();

        ((MainActivity)activity).updateNormalPanel(true);
    }

    /**
     * Calls this method to show history record panel.
     */
    public final void showHistoryPanel()
    {
        showHistory();
        // Also shows the root view, which hideAll hides.
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Calls this method to hide all panels.
     */
    public final void hideAll()
    {
        historyView.getView().setVisibility(View.GONE);
        detailView.getView().setVisibility(View.GONE);
        gradeView.hide();
        rootView.setVisibility(View.GONE);
    }

    /**
     * Reset all panel's states.
     */
    public final void resetPanels()
    {
        historyView.refreshList();
        detailView.answerSheetView.paperView.hide();
        gradeView.reset();
    }

    /**
     * Called when back to history record page.
     */
    public final void slotBtnBackToHistoryRecordsClicked()
    {
        showHistory();
        // Returning to history also shows the answer sheet's secondary view again.
        detailView.answerSheetView.statisticView.show();
    }

    /**
     * Called when clicked grade button.
     */
    public final void slotBtnGradeClicked()
    {
        // Same page switch as showGrade. updateNormalPanel is then called with true and then with
        // false.
        historyView.getView().setVisibility(View.GONE);
        detailView.getView().setVisibility(View.GONE);
        gradeView.show();

        ((MainActivity)activity).updateNormalPanel(true);
        ((MainActivity)activity).updateNormalPanel(false);
    }

    /**
     * Called when grade panel back button clicked.
     */
    public final void slotGradeBtnBackClicked()
    {
        // Back from grading returns to whichever page grading was opened from.
        if (!gradingFromHistory)
        {
            showDetail();
        }
        else
        {
            slotBtnBackToHistoryRecordsClicked(); // entered from the history record page
            gradingFromHistory = false;
        }

        ((MainActivity)activity).updateNormalPanel(false);
    }

    /**
     * Called when grading a record from the history record page.
     *
     * @param s Given record's path.
     */
    public final void slotViewTestGrade(String s)
    {
        // If the file fails to load, nothing changes and the history page stays in view.
        AnswerSheetTestResult answersheettestresult = new AnswerSheetTestResult();

        if (AnswerSheetStore.loadSheet(answersheettestresult, s))
        {
            // Both pages load the same result, so back from grading can show its detail.
            gradeView.loadRecord(answersheettestresult);
            detailView.showGradeResult();
            detailView.loadRecord(answersheettestresult);
            slotBtnGradeClicked();
            // Set after the switch. Only slotGradeBtnBackClicked reads it.
            gradingFromHistory = true;
        }
    }

    /**
     * Called when view record detail.
     *
     * @param s Given record's path.
     */
    public final void slotViewTestHistoryRecord(String s)
    {
        AnswerSheetTestResult answersheettestresult = new AnswerSheetTestResult();

        // Opens the record's detail page. If loading fails, the history page stays in view.
        if (AnswerSheetStore.loadSheet(answersheettestresult, s))
        {
            gradeView.loadRecord(answersheettestresult);
            detailView.showGradeResult();
            detailView.loadRecord(answersheettestresult);
            showDetail();
        }
    }
}
