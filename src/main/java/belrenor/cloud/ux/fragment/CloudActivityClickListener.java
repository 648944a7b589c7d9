/*
 * On click, shows the user's more-options menu anchored to the hosting CloudActivity's menu
 * anchor. The storage fragment's activity must be a CloudActivity, or the cast fails.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.UserMenuManager;

final class CloudActivityClickListener implements View.OnClickListener {
    private StorageManagerFragment owner;

    CloudActivityClickListener(StorageManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        UserMenuManager.showMoreMenu(owner.activity, ((CloudActivity) owner.activity).getMenuAnchor());
    }
}
