/*
 * Passes each newly selected pager index to the GroupPage's onPageChanged, ignoring scroll
 * progress and scroll-state changes.
 */
package belrenor.teacher.form;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public final class GroupPageChangeListener implements OnPageChangeListener
{
	private GroupPage page;
	
	public GroupPageChangeListener(GroupPage p) 
	{
		page = p;
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixel)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		page.onPageChanged(position);
	}

}
