/*
 * Binds each grid cell of the list browser to one entry, showing its name and URL in two text
 * views held by the ViewHolder. It also measures the page size once. On the first cell bound after
 * both the grid and the cell have real sizes, it computes how many cells fit per page and sets the
 * browser's loaded flag. It then re-paginates the entities so each page holds that count.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ListItemDelegate;
import belrenor.cloud.ux.common.ViewHolder;

final class EntityDataSource implements ListItemDelegate {
    private BWListBrowser browser;

    EntityDataSource(BWListBrowser bWListBrowser) {
        this.browser = bWListBrowser;
    }

    private static boolean isEnabled() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.cloud_bwlist_grid_item;
    }

    @Override
    public final void bindItemView(View view, ViewHolder viewHolder) {
        // Slot 0 is the name view and slot 1 the URL view, and setupItem relies on this order.
        viewHolder.textViews = new TextView[2];
        viewHolder.textViews[0] = (TextView) view.findViewById(R.id.url_name);
        viewHolder.textViews[1] = (TextView) view.findViewById(R.id.url);
    }

    @Override
    public final void setupItem(View view, ViewHolder viewHolder, DataListAdapter dataListAdapter, int i) {
        String name = ((CloudInnerBWInfoEntity) dataListAdapter.getItem(i)).getName();
        // A null or empty name hides the name view, leaving only
        // the URL.
        if (name == null || name.isEmpty()) {
            viewHolder.textViews[0].setVisibility(View.GONE);
        } else {
            viewHolder.textViews[0].setVisibility(View.VISIBLE);
            viewHolder.textViews[0].setText(name);
        }
        viewHolder.textViews[1].setText(((CloudInnerBWInfoEntity) dataListAdapter.getItem(i)).getUrl());
        // This runs only until loaded is set. Cells bound while the grid height or the cell width
        // is still 0 are skipped, so the measurement waits for a later bind.
        if (!this.browser.loaded) {
            GridView currentGridView = this.browser.getCurrentGridView();
            // Once the first item is measured, derive how many items fit on one page (two columns)
            if (currentGridView.getHeight() != 0 && view.getMeasuredWidth() != 0) {
                int height = currentGridView.getHeight();
                int measuredHeight = view.getMeasuredHeight();
                // The parameter i is reused here to hold a 15 dp gap in pixels. Worked example: a
                // 600 px grid, 100 px cells and a 30 px gap give 630 / 130 = 4 in integer
                // division, so pageSize becomes 4, then 8 after the shift.
                i = ToastUtil.dpToPx(this.browser.context, 15.0f);
                this.browser.pageSize = (int) Math.floor((double) ((height + i) / (measuredHeight + i)));
                BWListBrowser bWListBrowser = this.browser;
                bWListBrowser.pageSize <<= 1;
                this.browser.loaded = true;
                Log.v("ccc", "已经计算出mOnePageNumber:" + this.browser.pageSize);
                // Once pageSize is known, the pages are rebuilt from browser.entities and then the
                // page indicator is refreshed, in that order.
                this.browser.updateViewVisibility(false);
                this.browser.paginate(this.browser.entities);
                this.browser.rebuildPages();
                this.browser.updatePageInfo();
            }
        }
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, int i) {
    }

    /**
     * Returns false for every pair, so the adapter treats no two items as equal.
     */
    @Override
    public final boolean areItemsEqual(Object obj, Object obj2) {
        return false;
    }
}
