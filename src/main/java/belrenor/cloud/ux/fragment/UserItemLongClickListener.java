/*
 * On a long press, picks the account if it is not already in the selection, makes it the current
 * user and refreshes the buttons. It then clears the fragment's loaded flag and rebuilds its
 * action bar. Returning true consumes the press, so no normal item click follows.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;

final class UserItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private AccountManagerFragment owner;

    UserItemLongClickListener(AccountManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (!owner.adapter.getSelectedList().contains(index)) {
            owner.adapter.setPickSelected(index);
        }
        owner.currentUser = (CloudInnerSmbUserEntity) owner.adapter.getItem(index);
        owner.updateButtonState();
        owner.loaded = false;
        owner.setupActionBar();
        return true;
    }
}
