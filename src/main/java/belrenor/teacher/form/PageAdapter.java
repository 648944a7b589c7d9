/*
 * Backs the dialog's ViewPager with the ready-made views in dialog.pages. Each page's key object
 * is the View itself, so isViewFromObject is an identity check.
 */
package belrenor.teacher.form;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class PageAdapter extends PagerAdapter 
{
    private ReceiveStudentsDialog dialog;

    PageAdapter(ReceiveStudentsDialog dialog) 
    {
        this.dialog = dialog;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) 
    {
        // Only detaches the view; it stays in pages and instantiateItem adds it again when the
        // page comes back.
        container.removeView(dialog.pages.get(position));
    }

    @Override
    public final int getCount() 
    {
        return dialog.pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) 
    {
        // Inserts at index 0 of the container and returns the same View, which ViewPager later
        // passes back as the key to destroyItem.
        container.addView(dialog.pages.get(position), 0);
        return dialog.pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) 
    {
        return arg0 == arg1;
    }

}
