/*
 * Tracks the grid's scroll state in the adapter's isScrolling flag, and logs every callback. Only
 * a fling sets the flag to true. Idle and touch scrolling set it to false and call
 * notifyDataSetChanged, so visible cells redraw when a fling ends or the user drags.
 */
package belrenor.ui;

import android.util.Log;
import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {
    ScrollStateListener(DlgNativePictureBrowse.ImageShowAdapter holder, DlgNativePictureBrowse self) {
        adapter = holder;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.v("SCROLL", "onScroll");

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.v("SCROLL", "onScrollStateChanged");

        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.isScrolling = false;
                adapter.notifyDataSetChanged();
                break;
            // A drag is handled like idle: the flag is cleared and cells redraw.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: 
                adapter.isScrolling = false;
                adapter.notifyDataSetChanged();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: 
                // No notify here, so cells keep what they were drawn with until the state changes
                // again.
                adapter.isScrolling = true;
                break;
        }    
    }

    private DlgNativePictureBrowse.ImageShowAdapter adapter;
    private DlgNativePictureBrowse mSelf;

}
