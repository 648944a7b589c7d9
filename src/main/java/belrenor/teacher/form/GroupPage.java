package belrenor.teacher.form;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.ui.InterceptViewPager;

/**
 * Base for paged group views. The constructor inflates the layout and wires the pager itself, so
 * rootView and viewPager already exist when a subclass constructor body runs.
 */
public abstract class GroupPage extends BaseController
{
	protected InterceptViewPager viewPager;
	protected List<View> pageViews;
	protected GroupPageAdapter pagerAdapter;
	private GroupPageChangeListener pageChangeListener;
	
	public GroupPage(Activity a) 
	{
		super(a);
		
		rootView = (ViewGroup)inflater.inflate(R.layout.frm_grouppage_baseview, null);
		
		// This same list is shared with the adapter. After changing it, call notifyDataSetChanged
		// on pagerAdapter.
		pageViews = new ArrayList<View>();
		pagerAdapter = new GroupPageAdapter(this, pageViews);
		pageChangeListener = new GroupPageChangeListener(this);
		
		viewPager = (InterceptViewPager)rootView.findViewById(R.id.vPager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	
	public abstract void onPageShown(int pageIndex);
	public abstract void onPageChanged(int pageIndex);
	public abstract void onEnter();
	public abstract void onLeave();
	public abstract void addPage();
	public abstract void refresh();
}
