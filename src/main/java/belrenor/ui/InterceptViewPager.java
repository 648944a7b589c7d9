package belrenor.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support ViewPager, under the name the layouts use.
 */
public class InterceptViewPager extends ViewPager
{
    public InterceptViewPager(Context context)
    {
        super(context);
    }

    public InterceptViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public InterceptViewPager(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
    }
}
