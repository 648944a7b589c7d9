/*
 * Keeps a paper panel and a statistic view side by side in an AnswerSheetHSplitter and keeps the
 * two in step. createView builds both children and finds the splitter, and the constructor then
 * hands the statistic view its testing view, history page and detail panel. onServiceConnected
 * passes the service to both children and links three signals: a statistic update redraws the
 * paper, a paper update refreshes the statistic view, and a visibility notice hides the splitter's
 * left side. showSheet loads a sheet into both children and picks a split or a single layout.
 */
package belrenor.ux.teacher.answersheet;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.fragment.CloudFragmentHelper;
import belrenor.liba.BaseController;
import belrenor.ui.AnswerSheetHSplitter;
import belrenor.ui.SplitterListener;

public final class AnswerSheetSplitPanel
extends BaseController
implements SplitterListener
{
	public AnswerSheetStatisticView statisticView;
	public AnswerSheetPaperPanel paperView;
	/**
	 * Holds the last sheet passed to showSheet; it is null until then, and getSheetData returns it
	 * as is.
	 */
	private AnswerSheet sheetData;
	private AnswerSheetHSplitter splitter;
	private int position;
	private AnswerSheetTestingView owner;
	private HistoryDetailPage controller;
	private AnswerSheetDetailPanel model;
	
	private AnswerSheetSplitPanel(Activity paramActivity, ViewGroup paramViewGroup)
	{
		super(paramActivity, paramViewGroup);
	}
	
	public AnswerSheetSplitPanel(Activity paramActivity, ViewGroup paramViewGroup,
			AnswerSheetTestingView paramTestingView, HistoryDetailPage paramHistoryPage, AnswerSheetDetailPanel paramDetailPanel)
	{
		super(paramActivity, paramViewGroup);
		owner = paramTestingView;
		controller = paramHistoryPage;
		model = paramDetailPanel;
		// statisticView is assigned only in createView, so this relies on the superclass
		// constructor having run it.
		statisticView.setTestingView(owner);
		statisticView.setHistoryPage(controller);
		statisticView.setDetailPanel(model);
	}
	
	@Override
	public final void findViews()
	{
	}
	
	@Override
	public final void onServiceConnected(Service paramService)
	{
		// Both children get the service before the three signal links below are made.
		statisticView.onServiceConnected(paramService);
		paperView.onServiceConnected(paramService);
		// Slots are connected by method name. onDestroy disconnects these same three, and a rename
		// breaks the link.
		statisticView.refresher.connect(this, "slotStatisticQuestionAnswerUpdate");
		paperView.logger.connect(this, "slotPaperQuestionAnswerUpdate");
		statisticView.visibilityNotifier.connect(this, "slotHideAnswerSheetSplitterLeftView");
	}
	
	/**
	 * Loads the sheet into the statistic view at the given index and into the paper panel, then
	 * lays them out. With a paper count of 0 the statistic view is shown alone and collapsed;
	 * otherwise the splitter gets the paper view first and the statistic view second. The sheet
	 * must not be null, since its paper count is read.
	 */
	public final void showSheet(AnswerSheet sheet, int index)
	{
		sheetData = sheet;
        statisticView.loadPaper(sheet, index);
        paperView.applyAnswerSheet(sheet);
        if (sheetData.getPaperCount() != 0)
        	splitter.setViews(paperView.getView(), statisticView.getView(), 500);
        else
        {
            splitter.setSingleView(statisticView.getView());
            statisticView.setCollapsed(true);
        }
	}

	@Override
	public final void onVisibilityChanged(boolean newState)
	{
		;
	}
	
	/**
	 * The first flag closes the soft keyboard when set. The second flag decides whether the first flag
	 * is passed to the statistic view as its collapsed state.
	 */
	@Override
	public final void onSplitterChanged(boolean paramBoolean1, boolean paramBoolean2)
	{
		if (paramBoolean1)
		  CloudFragmentHelper.hideSoftInput(activity, activity.getWindow());
		if (paramBoolean2) {
		    statisticView.setCollapsed(paramBoolean1);
		}
	}
	
	@Override
	public final void createView()
	{
		// Both children are inflated with no parent; showSheet later hands their root views to the
		// splitter.
		paperView = new AnswerSheetPaperPanel(activity, (ViewGroup)inflater.inflate(R.layout.frm_answersheet_quiz_paper_view, null), this);
		paperView.getView().setVisibility(View.VISIBLE);
		paperView.setInteractive(true);
		statisticView = new AnswerSheetStatisticView(activity, (ViewGroup)inflater.inflate(R.layout.frm_answersheet_statistic_view, null));
		// The splitter must be inside rootView, and registering this object routes splitter
		// changes to onSplitterChanged.
		splitter = (AnswerSheetHSplitter) rootView.findViewById(R.id.answersheet_SplitterView);
		splitter.setSplitterListener(this);
	}
	
	@Override
	public final void bindListeners()
	{
		;
	}
	
	@Override
	public final void initData()
	{
		;
	}
	
	/**
	 * Releases both child views, then undoes the three connections made in onServiceConnected.
	 */
	@Override
	public final void onDestroy()
	{
		statisticView.onDestroy();
		paperView.onDestroy();
		statisticView.refresher.disconnect(this);
		paperView.logger.disconnect(this);
		statisticView.visibilityNotifier.disconnect(this);
	}

	public final void refreshStatistic()
	{
		statisticView.relayoutLists();
	}

	public final void clearStatistic()
	{
		statisticView.showOverviewAndTop();
	}

	/**
	 * Slot for visibilityNotifier, whose flag goes straight to the splitter's hideLeftView.
	 */
	public final void slotHideAnswerSheetSplitterLeftView(boolean flag)
    {
        splitter.hideLeftView(flag);
    }

    /**
     * Slot for the paper's logger: a change on the paper side refreshes the statistic view when it
     * is editable.
     */
    public final void slotPaperQuestionAnswerUpdate()
    {
    	statisticView.refreshIfEditable();
    }

    public final void slotQuestionAnswerDlgClose()
    {
    	;
    }

    /**
     * Slot for the statistic refresher: a change on the statistic side redraws the paper, the
     * other half of the two-way sync.
     */
    public final void slotStatisticQuestionAnswerUpdate()
    {
    	paperView.refreshPaper();
    }

	public final AnswerSheet getSheetData()
	{
		return sheetData;
	}
}
