/*
 * Reacts to the browser's ViewPager moving to another page. It records the new page number, clears
 * the selection on every page, and refreshes the selection count, page info and selection state.
 * The scroll callbacks only log or do nothing.
 */
package belrenor.cloud.ux.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.common.DataListAdapter;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    private BWListBrowser browser;

    PageChangeListener(BWListBrowser bWListBrowser) {
        this.browser = bWListBrowser;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        Log.v("ccc", "onPageScrollStateChanged:" + i);
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        Log.v("ccc", "onPageSelected:" + i + ", 当前ViewPager CurrentItem:" + this.browser.viewPager.getCurrentItem() + ", ChildCount:" + this.browser.viewPager.getChildCount());
        // currentPage is one-based while the pager index is zero-based, so selecting index 0
        // stores 1.
        this.browser.currentPage = i + 1;
        this.browser.getCurrentAdapter().clearSelection();
        this.browser.getCurrentAdapter().notifyDataSetChanged();
        // The loop reuses i and visits every page view, clearing only adapters that still hold a
        // selection, so no selection survives a page change. It must finish before the count is
        // reported below.
        for (i = 0; i < this.browser.pageViews.size(); i++) {
            DataListAdapter dataListAdapter = (DataListAdapter) ((GridView) ((View) this.browser.pageViews.get(i)).findViewById(R.id.list_grid)).getAdapter();
            if (!dataListAdapter.getSelectedList().isEmpty()) {
                dataListAdapter.clearSelection();
                dataListAdapter.notifyDataSetChanged();
            }
        }
        this.browser.notifySelectionCount();
        this.browser.updatePageInfo();
        this.browser.refreshSelectState();
    }
}
