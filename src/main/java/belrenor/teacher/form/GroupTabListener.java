/*
 * Turns a clicked tab into a page index that both the monitor and report pages are told to show.
 */
package belrenor.teacher.form;

import belrenor.ui.OnTabClickListener;

final class GroupTabListener implements OnTabClickListener 
{
	private GroupTabForm owner;
	
	GroupTabListener(GroupTabForm gt)
	{
		owner = gt;
	}
	
	@Override
	public void onTabSelected(int tabIndex)
	{	  
		owner.monitorPage.onPageShown(tabIndex);
		owner.reportPage.onPageShown(tabIndex);
	}

}
