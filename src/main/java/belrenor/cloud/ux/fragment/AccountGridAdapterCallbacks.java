/*
 * Supplies the per-item behavior for the account grid's DataListAdapter. It names the item layout,
 * finds the three text views once per holder, fills in the nickname and file size for a position,
 * and puts a click listener on the disk button that opens that account's storage. Items are
 * compared by account name, so two entries with the same name count as the same item.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ListItemDelegate;
import belrenor.cloud.ux.common.ViewHolder;

final class AccountGridAdapterCallbacks implements ListItemDelegate {
    /**
     * This field is package-visible so the disk button listener can reach the fragment's adapter
     * and show fragments on top of it.
     */
    final AccountManagerFragment owner;

    AccountGridAdapterCallbacks(AccountManagerFragment owner) {
        this.owner = owner;
    }

    private static boolean hasSameName(CloudInnerSmbUserEntity entity, CloudInnerSmbUserEntity other) {
        return entity.getName().equals(other.getName());
    }

    @Override
    public final boolean areItemsEqual(Object newItem, Object oldItem) {
        return ((CloudInnerSmbUserEntity) newItem).getName().equals(((CloudInnerSmbUserEntity) oldItem).getName());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.cloud_accountmanager_grid_item;
    }

    @Override
    public final void bindItemView(View itemView, ViewHolder holder) {
        // The slot order is fixed: 0 is the nickname, 1 the disk size and 2 the disk button.
        // setupItem and bindItem index by this order.
        holder.textViews = new TextView[3];
        holder.textViews[0] = (TextView) itemView.findViewById(R.id.account_name);
        holder.textViews[1] = (TextView) itemView.findViewById(R.id.account_cloud_disk_size);
        holder.textViews[2] = (TextView) itemView.findViewById(R.id.account_cloud_disk_button);
    }

    @Override
    public final void setupItem(View itemView, ViewHolder holder, DataListAdapter adapter, int position) {
        holder.textViews[0].setText(((CloudInnerSmbUserEntity) adapter.getItem(position)).getNickname());
        holder.textViews[1].setText(((CloudInnerSmbUserEntity) adapter.getItem(position)).getFilesize());
    }

    @Override
    public final void bindItem(ViewHolder holder, int position) {
        // A new listener is created on each bind so that it carries the current position.
        holder.textViews[2].setOnClickListener(new AccountDiskButtonClickListener(this, position));
    }
}
