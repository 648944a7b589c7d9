package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.ux.teacher.answersheet.maker.AnswerSheetMaker;

/**
 * Top of the quiz function: the saved sheets grid, the custom and quick makers, the running quiz
 * and the history, one page shown at a time. Any sheet a page hands over starts a quiz.
 */
public final class AnswerSheetMakerHost extends BaseController {
    /** Carries the sheet the custom maker uploads. */
    public final EventDispatcher paperStartSender = new EventDispatcher(AnswerSheet.class);
    /** The custom maker is done without starting a quiz. */
    public final EventDispatcher noTestSender = new EventDispatcher(new Class[0]);

    public AnswerSheetExistView makerMainView;
    public AnswerSheetMakerPanel customMakerView;
    public QuickAnswerSheetMaker quickMakerView;
    public AnswerSheetTestingView testingView;
    public AnswerSheetPanel historyView;
    /** The paper maker, made the first time "create with paper" is chosen. */
    public AnswerSheetMaker paperMakerView;
    private android.app.Service service;
    private CreateQuizDialog createQuizDialog;
    private View mainPage;
    private View customPage;
    private View quickPage;
    private View testingPage;
    private View historyPage;
    private View paperPage;
    private View multiSelectBar;

    public AnswerSheetMakerHost(Activity activity) {
        super(activity);
        AnswerSheetUtils.initPaths(activity);
        AnswerSheetUtils.loadChoiceLabels(activity);
        this.rootView = (ViewGroup) this.inflater.inflate(R.layout.frm_answersheet_host, null);
        this.mainPage = this.rootView.findViewById(R.id.frm_answersheet_host_main_view);
        this.customPage = this.rootView.findViewById(R.id.frm_answersheet_host_custom_maker_view);
        this.quickPage = this.rootView.findViewById(R.id.frm_answersheet_host_quick_maker_view);
        this.testingPage = this.rootView.findViewById(R.id.frm_answersheet_host_testing_view);
        this.historyPage = this.rootView.findViewById(R.id.frm_answersheet_host_history_view);
        this.paperPage = this.rootView.findViewById(R.id.frm_answersheet_host_paper_maker_view);
        this.multiSelectBar = this.rootView.findViewById(R.id.frm_answersheet_host_multiselect_bar);

        // The saved-sheets view gets the multi-select bar to fill; the host only shows and hides
        // it.
        this.makerMainView = new AnswerSheetExistView(activity, (ViewGroup) this.multiSelectBar);
        ((ViewGroup) this.rootView.findViewById(R.id.frm_answersheet_host_exist_container)).addView(this.makerMainView.getView());
        this.customMakerView = new AnswerSheetMakerPanel(activity, (ViewGroup) this.customPage);
        this.customMakerView.bindToolbar(this);
        // The custom maker starts on a fresh sheet, and slotCreateQuiz starts another each time it
        // opens.
        this.customMakerView.newSheet();
        this.quickMakerView = new QuickAnswerSheetMaker(activity);
        ((ViewGroup) this.rootView.findViewById(R.id.frm_answersheet_host_quick_container)).addView(this.quickMakerView.getView());
        this.testingView = new AnswerSheetTestingView(activity, (ViewGroup) this.testingPage);
        this.historyView = new AnswerSheetPanel(activity, (ViewGroup) this.historyPage);
        this.createQuizDialog = new CreateQuizDialog(activity);

        this.rootView.findViewById(R.id.frm_answersheet_host_btn_create).setOnClickListener(new HostClickListener(this));
        this.rootView.findViewById(R.id.frm_answersheet_host_btn_quick).setOnClickListener(new HostClickListener(this));
        this.rootView.findViewById(R.id.frm_answersheet_host_btn_history).setOnClickListener(new HostClickListener(this));
        this.rootView.findViewById(R.id.frm_answersheet_host_btn_import).setOnClickListener(new HostClickListener(this));
        this.rootView.findViewById(R.id.frm_answersheet_host_btn_maker_start).setOnClickListener(new HostClickListener(this));
        this.rootView.findViewById(R.id.frm_answersheet_host_btn_maker_back).setOnClickListener(new HostClickListener(this));
        this.rootView.findViewById(R.id.frm_answersheet_host_btn_quick_start).setOnClickListener(new HostClickListener(this));
        this.rootView.findViewById(R.id.frm_answersheet_host_btn_quick_back).setOnClickListener(new HostClickListener(this));

        // Slots are named by string and must match the public methods below. Every sender that
        // carries a sheet leads to slotStartTest.
        this.paperStartSender.connect(this, "slotStartTest");
        this.noTestSender.connect(this, "slotShowMainView");
        this.quickMakerView.caller.connect(this, "slotStartTest");
        this.makerMainView.startEvent.connect(this, "slotStartExistSheet");
        this.makerMainView.multiSelectStartEvent.connect(this, "slotMultiSelectStart");
        this.makerMainView.multiSelectEndEvent.connect(this, "slotMultiSelectEnd");
        this.createQuizDialog.invoker.connect(this, "slotCreateQuiz");
        this.testingView.backEvent.connect(this, "slotShowMainView");
        this.testingView.resultEvent.connect(this, "slotQuizResult");
        this.historyView.historyView.backEvent.connect(this, "slotShowMainView");
        this.historyView.detailView.startQuizEvent.connect(this, "slotStartTest");
        // Opens on the saved sheets with the bar hidden until multi-select starts.
        this.multiSelectBar.setVisibility(View.GONE);
        this.showPage(this.mainPage);
        this.makerMainView.loadAnswerSheets();
    }

    public final void onServiceConnected(Service service) {
        // Kept for the paper maker, which may be made only after this call.
        this.service = service;
        // Null until "create with paper" is first chosen; slotCreateQuiz hands over the kept
        // service then.
        if (this.paperMakerView != null) {
            this.paperMakerView.onServiceConnected(service);
        }
        this.makerMainView.onServiceConnected(service);
        this.customMakerView.onServiceConnected(service);
        this.quickMakerView.onServiceConnected(service);
        this.testingView.onServiceConnected(service);
        this.historyView.onServiceConnected(service);
    }

    public final ViewGroup getRootView() {
        return this.rootView;
    }

    /**
     * True while the saved sheets or the custom maker are on screen.
     */
    public final boolean isAnswerSheetShowing() {
        // Needs both the host root visible and one of those two pages; the quick, testing, history
        // and paper pages give false.
        return this.rootView.getVisibility() == View.VISIBLE
                && (this.mainPage.getVisibility() == View.VISIBLE || this.customPage.getVisibility() == View.VISIBLE);
    }

    private void showPage(View page) {
        // Exactly one page is VISIBLE, the rest GONE; the multi-select bar is not a page and keeps
        // its own state.
        this.mainPage.setVisibility(page == this.mainPage ? View.VISIBLE : View.GONE);
        this.customPage.setVisibility(page == this.customPage ? View.VISIBLE : View.GONE);
        this.quickPage.setVisibility(page == this.quickPage ? View.VISIBLE : View.GONE);
        this.testingPage.setVisibility(page == this.testingPage ? View.VISIBLE : View.GONE);
        this.historyPage.setVisibility(page == this.historyPage ? View.VISIBLE : View.GONE);
        this.paperPage.setVisibility(page == this.paperPage ? View.VISIBLE : View.GONE);
    }

    final void onHostButton(int id) {
        if (id == R.id.frm_answersheet_host_btn_create) {
            this.createQuizDialog.show();
        } else if (id == R.id.frm_answersheet_host_btn_quick) {
            this.showPage(this.quickPage);
            this.quickMakerView.refreshAll();
        } else if (id == R.id.frm_answersheet_host_btn_history) {
            this.historyView.showHistoryPanel();
            this.showPage(this.historyPage);
        } else if (id == R.id.frm_answersheet_host_btn_import) {
            this.makerMainView.showBrowseDialog();
        } else if (id == R.id.frm_answersheet_host_btn_maker_start) {
            this.customMakerView.confirmSaveThenOpen();
        } else if (id == R.id.frm_answersheet_host_btn_maker_back) {
            this.customMakerView.confirmThenPreview();
        } else if (id == R.id.frm_answersheet_host_btn_quick_start) {
            // The sheet is built from the quick maker's current fields and goes straight to the
            // quiz, with no save step here.
            this.slotStartTest(this.quickMakerView.buildAnswerSheet());
        } else if (id == R.id.frm_answersheet_host_btn_quick_back) {
            this.slotShowMainView();
        }
    }

    /**
     * Without paper opens the custom maker on a new sheet; with paper opens the paper maker.
     */
    public final void slotCreateQuiz(boolean withPaper) {
        // The dialog closes in both branches.
        this.createQuizDialog.dismiss();
        if (!withPaper) {
            this.customMakerView.newSheet();
            this.showPage(this.customPage);
        } else {
            // Made once and reused, so its events are connected once and each submit starts a
            // single quiz.
            if (this.paperMakerView == null) {
                this.paperMakerView = new AnswerSheetMaker(this.activity);
                ((ViewGroup) this.paperPage).addView(this.paperMakerView.getView());
                this.paperMakerView.submitEvent.connect(this, "slotStartTest");
                this.paperMakerView.noArgSignal.connect(this, "slotShowMainView");
                // onServiceConnected skipped it while it did not exist, so a service that came
                // earlier is passed on here.
                if (this.service != null) {
                    this.paperMakerView.onServiceConnected(this.service);
                }
            }
            this.showPage(this.paperPage);
        }
    }

    public final void slotStartExistSheet() {
        // The quiz starts only if the sheet saves; otherwise the saved-sheets page stays.
        if (this.makerMainView.saveCurrentAnswerSheet()) {
            this.slotStartTest(this.makerMainView.getAnswerSheet());
        }
    }

    public final void slotStartTest(AnswerSheet sheet) {
        // The testing page is shown before the quiz starts.
        this.showPage(this.testingPage);
        // The quiz goes to every student of the class.
        this.testingView.markSelectedMembers(this.testingView.network.mTeacherJNIBinder.members);
        this.testingView.startTest(sheet);
    }

    public final void slotQuizResult(AnswerSheetTestInfo info) {
        // The result goes to history without leaving the current page.
        this.historyView.historyView.addRecord(info);
    }

    public final void slotShowMainView() {
        this.showPage(this.mainPage);
        // Reloaded on every return, so a sheet saved in a maker is listed.
        this.makerMainView.loadAnswerSheets();
    }

    public final void slotMultiSelectStart() {
        this.multiSelectBar.setVisibility(View.VISIBLE);
    }

    public final void slotMultiSelectEnd() {
        this.multiSelectBar.setVisibility(View.GONE);
    }
}
