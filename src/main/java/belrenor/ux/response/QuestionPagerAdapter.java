/*
 * PagerAdapter that serves the QuestionTestDialog's pageViews list as ViewPager pages. Each view
 * itself serves as the key for its page.
 */
package belrenor.ux.response;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class QuestionPagerAdapter extends PagerAdapter
{
    private QuestionTestDialog dialog;
    
    private QuestionPagerAdapter(QuestionTestDialog owner)
    {
        super();
        dialog = owner;
    }

    public final void destroyItem(ViewGroup arg0, int arg1, Object arg2)
    {
        ((ViewPager)arg0).removeView(dialog.pageViews.get(arg1));
    }

    public final void finishUpdate(ViewGroup arg0)
    {
        
    }

    public final int getCount()
    {
        return dialog.pageViews.size();
    }

    /**
     * A view absent from the list gives -1, which is the value PagerAdapter reads as
     * POSITION_UNCHANGED.
     */
    public final int getItemPosition(Object object)
    {
        return dialog.pageViews.indexOf(object);
    }

    /**
     * Adds the page at child index 0 and returns the same view, which isViewFromObject then
     * matches by identity.
     */
    public final Object instantiateItem(ViewGroup arg0, int arg1)
    {
        ((ViewPager)arg0).addView(dialog.pageViews.get(arg1), 0);
        return dialog.pageViews.get(arg1);
    }

    public final boolean isViewFromObject(View arg0, Object arg1)
    {
        return arg0 == arg1;
    }
    public final void restoreState(Parcelable arg0, ClassLoader arg1)
    {
        
    }

    public final Parcelable saveState()
    {
        // No state is saved, so restoreState has nothing to read.
        return null;
    }

    public final void startUpdate(ViewGroup arg0)
    {

    }
}
