/*
 * Feeds a ViewPager with pages taken straight from a view list shared with GroupPage, using each
 * view as its own page key.
 */
package belrenor.teacher.form;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class GroupPageAdapter extends PagerAdapter 
{
	private GroupPage owner;
	private List<View> pageViews; 
	
	public GroupPageAdapter(GroupPage gp, List<View> pv)
	{
		pageViews = pv;
	}
	
	/**
	 * The page view itself is removed, since it may no longer be in pageViews.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		
	}

	@Override
	public int getCount()
	{
		return pageViews.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// Views dropped from the list report POSITION_NONE, so the pager removes them when the
		// data set changes; the others report their current index.
		int index = pageViews.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		((ViewPager) container).addView(pageViews.get(position), 0);

		// The view is added at index 0 of the container and returned as its key, which
		// isViewFromObject compares by identity.
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1)
	{
		
	}

	@Override
	public Parcelable saveState()
	{
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container)
	{
		
	}
}
