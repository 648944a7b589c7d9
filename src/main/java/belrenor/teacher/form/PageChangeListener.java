/*
 * Keeps the tab strip in step with swipes: when the ViewPager settles on a page, the tab with the
 * same index becomes current. TabSelectListener handles the other direction.
 */
package belrenor.teacher.form;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener 
{
    private ReceiveStudentsDialog dialog;
    
    PageChangeListener(ReceiveStudentsDialog dialog) 
    {
        this.dialog = dialog;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) 
    {
        
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) 
    {
        
    }

    @Override
    public final void onPageSelected(int position) 
    {
        dialog.tabLayout.setCurrentTab(position);
    }

}
