/*
 * Base for views that inflate a layout into themselves and show a typed list through a
 * DataListAdapter. Subclasses supply the layout id, the item delegate and the reaction to a tap.
 */
package belrenor.cloud.ux.disk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ListItemDelegate;

public abstract class Browser<T> extends FrameLayout {
    protected Context context;

    protected View rootView;

    protected ListView listView;

    public DataListAdapter<T> adapter;

    public Browser(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Order matters: initViews runs first, so a subclass override must assign listView there
        // or setupList fails. Both run inside the super constructor, before the subclass's field
        // initializers.
        initViews();
        setupList();
    }

    protected void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // Passing this as the root attaches the inflated layout to this FrameLayout, so rootView
        // is this view.
        rootView = layoutInflater.inflate(this.getBrowserLayoutId(), this);
    }

    protected abstract int getBrowserLayoutId();

    /**
     * 列表项目点击
     *
     * @param position 位置索引
     */
    protected abstract void onItemSelected(int position);

    protected void setupList() {
        // The delegate from createDataSource drives row layout and binding for this adapter.
        this.adapter = new DataListAdapter<>(this.context, this.createDataSource());
        this.listView.setAdapter(this.adapter);
        // Taps are routed through ItemClickListener, which receives this browser.
        this.listView.setOnItemClickListener(new ItemClickListener(this));
    }

    protected abstract ListItemDelegate<T> createDataSource();
}
