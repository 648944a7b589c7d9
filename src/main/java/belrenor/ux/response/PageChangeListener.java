/*
 * ViewPager page-change listener bound to a QuestionTestDialog. Its three callbacks are empty, so
 * scrolling and page selection trigger nothing here.
 */
package belrenor.ux.response;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
    private QuestionTestDialog dialog;
    
    private PageChangeListener(QuestionTestDialog owner)
    {
    }

    public final void onPageScrollStateChanged(int arg0)
    {
        
    }
    
    public final void onPageScrolled(int arg0, float arg1, int arg2)
    {
        
    }

    public final void onPageSelected(int arg0)
    {
        
    }
    
}
