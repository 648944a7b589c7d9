/*
 * Moves the ViewPager to the index of the tapped tab; PageChangeListener handles the reverse,
 * keeping tab and page in step.
 */
package belrenor.teacher.form;

import belrenor.ui.OnTabClickListener;

final class TabSelectListener implements OnTabClickListener 
{
    private ReceiveStudentsDialog dialog;
    
    TabSelectListener(ReceiveStudentsDialog dialog) 
    {
        this.dialog = dialog;
    }

    @Override
    public final void onTabSelected(int position) 
    {
        dialog.viewPager.setCurrentItem(position); 
    }
}
