/*
 * Serves the policy pager from a shared list of ready-made views. Each view is its own page key:
 * instantiateItem adds the view at child index 0 and returns it, and isViewFromObject compares by
 * identity. getItemPosition reports the view's list index, and getCount follows the list size, so
 * changes to the list show only after notifyDataSetChanged. saveState returns null, so nothing is
 * saved for restore.
 */
package belrenor.teacher.form;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class PolicyPagerAdapter extends PagerAdapter
{
  public PolicyPagerAdapter(PolicyPage owner, List<View> views)
  {
    this.views = views;
  }

  private PolicyPage owner;
  private List<View> views;

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    ((ViewPager)container).removeView(this.views.get(position));
  }

  @Override
  public final void finishUpdate(ViewGroup container)
  {
  }

  @Override
  public final int getCount()
  {
    return this.views.size();
  }

  @Override
  public final int getItemPosition(Object object)
  {
    return this.views.indexOf(object);
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    ((ViewPager)container).addView(this.views.get(position), 0);
    return this.views.get(position);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public final void restoreState(Parcelable state, ClassLoader loader)
  {
  }

  @Override
  public final Parcelable saveState()
  {
    return null;
  }

  @Override
  public final void startUpdate(ViewGroup container)
  {
  }
}
