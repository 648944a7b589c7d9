package belrenor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that asks its observer on each touch whether to take the touch for scrolling before
 * its children see it.
 */
public class ObservableVScrollView extends ScrollView
{
    private ScrollObserver scrollObserver;

    public ObservableVScrollView(Context context)
    {
        super(context);
    }

    public ObservableVScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ObservableVScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public final void setScrollObserver(ScrollObserver observer)
    {
        scrollObserver = observer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Asked for each event bound for the children. Once true, the rest of the gesture goes to
        // this view's onTouchEvent and the children get a cancel.
        if (scrollObserver != null && scrollObserver.interceptScroll())
        {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
