/*
 * Passes a tapped account to the adapter's setPickSelected, then sets the fragment's current user
 * and refreshes the fragment's buttons. The current user is the single selected account when
 * exactly one is selected, and the tapped item otherwise.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
    private AccountManagerFragment owner;

    UserItemClickListener(AccountManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        owner.adapter.setPickSelected(index);
        if (owner.adapter.getSelectedList().size() == 1) {
            owner.currentUser = (CloudInnerSmbUserEntity) owner.adapter.getSelectedDatas().get(0);
        } else {
            owner.currentUser = (CloudInnerSmbUserEntity) owner.adapter.getItem(index);
        }
        owner.updateButtonState();
    }
}
