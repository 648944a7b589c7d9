/*
 * Opens the storage manager for one account in the account grid. On a click it reads the account
 * entry at the stored adapter position and builds a disk entity in TeacherWatchStudent mode from
 * that entry's name, nickname and file size. It then shows a new StorageManagerFragment in the
 * center frame, passing the entity and the index as arguments.
 */
package belrenor.cloud.ux.fragment;

import android.os.Bundle;
import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.util.FragmentUtil;
import belrenor.cloud.ux.disk.ControlStatus;

final class AccountDiskButtonClickListener implements View.OnClickListener {
    private AccountGridAdapterCallbacks owner;
    /**
     * This is the position captured when the listener was bound. The click reads whatever item the
     * adapter holds at that position when the click happens.
     */
    private int accountIndex;

    AccountDiskButtonClickListener(AccountGridAdapterCallbacks owner, int accountIndex) {
        this.owner = owner;
        this.accountIndex = accountIndex;
    }

    @Override
    public final void onClick(View view) {
        CloudDiskEntity diskEntity = CloudHttpClient.getInstance().createDiskEntity(ControlStatus.TeacherWatchStudent, ((CloudInnerSmbUserEntity) owner.owner.adapter.getItem(accountIndex)).getName(), ((CloudInnerSmbUserEntity) owner.owner.adapter.getItem(accountIndex)).getNickname(), ((CloudInnerSmbUserEntity) owner.owner.adapter.getItem(accountIndex)).getFilesize());
        StorageManagerFragment diskFragment = StorageManagerFragment.newInstance();
        // Before it is shown, the new fragment gets a reference back to the account manager
        // fragment.
        diskFragment.userEntityList = owner.owner;
        Bundle args = new Bundle();
        args.putSerializable("key_disk_entity", diskEntity);
        args.putInt("key_disk_account_index", accountIndex);
        diskFragment.setArguments(args);
        FragmentUtil.showFragment(owner.owner, R.id.layoutCenterFrame, diskFragment, StorageManagerFragment.TAG);
    }
}
