/*
 * Row holder for the name and owner TextViews, which WebsiteListAdapter.getView sets.
 */
package belrenor.teacher.form;

import android.widget.TextView;

final class WebsiteListItemHolder {
    TextView titleView;
    TextView ownerView;
    private WebsiteListAdapter adapter;

    WebsiteListItemHolder(WebsiteListAdapter adapter) {

    }
}
