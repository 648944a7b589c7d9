/*
 * Holds a tab strip and a content frame that shows either the monitor grid or the report page,
 * both built in the constructor. Service connection and unbinding are passed on to both pages. Tab
 * choices reach both pages as a page index, through GroupTabListener or selectTabExcept.
 * showCcvMode chooses which page's view fills the frame, and refreshCcvMode redraws the page
 * already shown.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.ClientStatus;
import belrenor.ui.TabLayout;

public final class GroupTabForm extends BaseController implements FormCallback
{
	FrameLayout contentContainer;
	ClassModelMonitorView monitorPage;
	ClassModelMonitorPage reportPage;
	private HorizontalScrollView tabScrollView;
	private TabLayout tabLayout;
	
	public GroupTabForm(Activity a)
	{
		super(a);
		monitorPage = new ClassModelMonitorView(a, this);
		reportPage = new ClassModelMonitorPage(a, this);
	}
	
	private void selectTab(final int tabIndex) 
	{
		tabLayout.setCurrentTab(tabIndex);
		ClassModelMonitorView monitor = monitorPage;
		ClassModelMonitorPage report = reportPage;
	}
	
	private void addTab(final String tabName) 
	{
		tabLayout.addTab(tabName, tabLayout.getChildCount() - 1);
		ClassModelMonitorView monitor = monitorPage;
		ClassModelMonitorPage report = reportPage;
	}
	
	private void addPlusTab() 
	{
		tabLayout.addTab("+", tabLayout.getChildCount());
		monitorPage.onLeave();
		reportPage.onLeave();
	}

	private static void noOp()
	{
	}

	@Override
	public void createView()
	{
		rootView = (ViewGroup)inflater.inflate(R.layout.frm_grouptab_view, null);
	}
	
	/**
	 * Selects tab index and scrolls the strip to it. It then tells each page to show that index,
	 * except form, the page that started the change; passing null tells both pages.
	 */
	public void selectTabExcept(int index, BaseController form) 
	{
		tabLayout.setCurrentTab(index);
		tabScrollView.requestChildFocus(tabLayout.getChildAt(index), tabLayout.getChildAt(index));
		if (form != monitorPage)
			monitorPage.onPageShown(index);
		if (form != reportPage)
			reportPage.onPageShown(index);
	}

	@Override
	public void onServiceConnected(Service service)
	{
		monitorPage.onServiceConnected(service);
		reportPage.onServiceConnected(service);
	}

	public void showCcvMode(final CcvPanelType mode)
	{
		switch (mode)
		{
		case CCV_MONITOR:
			// Clearing first keeps only the chosen page's view in the frame; re-adding a view that
			// is already attached would throw IllegalStateException, because a view can have only
			// one parent.
			contentContainer.removeAllViews();
			contentContainer.addView(monitorPage.getView());
			monitorPage.refreshGrid();
			break;
		case CCV_REPORT:
			contentContainer.removeAllViews();
			contentContainer.addView(reportPage.getView());
			reportPage.relayout();
			break;
		default:
			break;
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible)
	{
	}

	@Override
	public void findViews()
	{
		tabScrollView = (HorizontalScrollView)rootView.findViewById(R.id.horizontalScrollView);
		tabLayout = (TabLayout)rootView.findViewById(R.id.tabLayout);
		
		contentContainer = (FrameLayout) rootView.findViewById(R.id.frameCenterContent);
		// The tab strip is hidden as soon as its views are found.
		tabScrollView.setVisibility(View.GONE);
	}

	/**
	 * Refreshes the page for mode without swapping the frame's content; any other mode does
	 * nothing.
	 */
	final void refreshCcvMode(final CcvPanelType mode)
	{
		switch (mode)
		{
		case CCV_MONITOR:
			monitorPage.refreshGrid();
			break;
		case CCV_REPORT:
			reportPage.relayout();
			break;
		default:
			break;
		}
	}

	@Override
	public void bindListeners()
	{
		// Tab clicks have no effect until bindListeners has run.
		tabLayout.setOnTabClickListener(new GroupTabListener(this));
	}
		
	@Override
	public void initData()
	{
	}
	
	@Override
	public void unbindService()
	{
		monitorPage.unbindService();
		reportPage.unbindService();
	}

	public void showAllMembers()
	{
		final String allMembers = activity.getResources().getString(R.string.frm_group_allmembers);
        // The all-members tab is inserted at index 0, each page builds its all-members page at
        // index 0, and that page is selected.
        tabLayout.addTab(allMembers,  0);
		monitorPage.refresh();
		reportPage.refresh();
		selectTabExcept(0, null);
	}
	
	/**
	 * Returns whatever member the monitor page reports as its single selection.
	 */
	public ClientStatus getMonitorState() {
		return monitorPage.getSingleSelectedMember();
	}


}
