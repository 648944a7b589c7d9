/*
 * Pager adapter over a list of account page views, in which each page's view also serves as its
 * key object.
 */
package belrenor.teacher.form;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class PageListAdapter extends PagerAdapter {

    private LoginForm owner;
    private List<View> pages;

    public PageListAdapter(LoginForm loginPanel, List list) {
		pages = list;
	}

	@Override
	public final void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) pages.get(i));
	}

	@Override
	public final void finishUpdate(View view) {
	}

	@Override
	public final int getCount() {
		// A null list yields zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public final Object instantiateItem(View view, int i) {
		((ViewPager) view).addView((View) pages.get(i), 0);
		// The view is added at child index 0 and returned as the key, so isViewFromObject can
		// match by identity.
		return this.pages.get(i);
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
	}

	@Override
	public final Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public final void startUpdate(View view) {
	}
}
