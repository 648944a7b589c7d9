package belrenor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports each new horizontal offset to its listener.
 */
public class ObservableHScrollView extends HorizontalScrollView
{
    private ScrollViewListener scrollViewListener;

    public ObservableHScrollView(Context context)
    {
        super(context);
    }

    public ObservableHScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ObservableHScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * One listener at a time; null stops the reports.
     */
    public final void setScrollViewListener(ScrollViewListener listener)
    {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null)
        {
            // Runs after super, so the view has already moved. Only the new horizontal offset is
            // passed; the vertical and old values are dropped.
            scrollViewListener.onScrollChanged(this, l);
        }
    }
}
