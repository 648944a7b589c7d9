/*
 * Handles the upload screen's complete and review buttons; the base class throttles the clicks.
 * Both buttons read the selected files of the current tab's adapter: gallery on tab 0, download on
 * tab 1, all files on tab 2. Complete checks each selected name for special characters, hands the
 * list to the network service's select slot, and pops the back stack. Review opens a
 * ReviewFragment over the selection and stores it on the upload fragment.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;
import android.view.View;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.util.EventDispatcher;
import belrenor.cloud.util.FragmentUtil;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ThrottledClickListener;

final class UploadButtonClickListener extends ThrottledClickListener {
    private UploadFragment owner;

    UploadButtonClickListener(UploadFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onThrottledClick(View view) {
        DataListAdapter<FileInfo> adapter;
        switch (view.getId()) {
            case R.id.complete_button:
                switch (owner.tabHost.getCurrentTab()) {
                    case 0:
                        adapter = owner.galleryBrowser.galleryAdapter;
                        break;
                    case 1:
                        adapter = owner.downloadBrowser.adapter;
                        break;
                    case 2:
                        adapter = owner.allBrowser.adapter;
                        break;
                    default:
                        adapter = null;
                        break;
                }
                List<FileInfo> selectedItems = adapter.getSelectedDatas();
                // One bad name stops the whole upload: a toast is shown, nothing is dispatched and
                // the screen stays open.
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (EventDispatcher.containsSpecialChars(selectedItems.get(i).Name)) {
                        ToastUtil.show(owner.activity, R.string.the_file_name_has_illegal_characters);
                        return;
                    }
                }
                // The service is fetched from the activity on each click and cached on the
                // fragment. If it is null, the list is not sent, but the screen still closes.
                owner.networkService = ((CloudActivity) owner.getActivity()).getService();
                if (owner.networkService != null) {
                    Log.v("ccc", "回传选中的数据:" + selectedItems + " mNetworkService:" + String.valueOf(owner.networkService));
                    // The list is wrapped as the single argument of the slot dispatch.
                    owner.networkService.mCloudJNIBinder.smbSelectSlot.dispatch(new Object[]{selectedItems});
                }
                owner.getFragmentManager().popBackStack();
                return;
            case R.id.review_button:
                switch (owner.tabHost.getCurrentTab()) {
                    case 0:
                        adapter = owner.galleryBrowser.galleryAdapter;
                        break;
                    case 1:
                        adapter = owner.downloadBrowser.adapter;
                        break;
                    case 2:
                        adapter = owner.allBrowser.adapter;
                        break;
                    default:
                        adapter = null;
                        break;
                }
                List<FileInfo> reviewItems = adapter.getSelectedDatas();
                // It is stored so that the upload fragment's goBack can forward back navigation to
                // the review screen first.
                owner.pendingReview = ReviewFragment.newInstance();
                owner.pendingReview.setDataSource(new ReviewData(this, reviewItems));
                FragmentUtil.showFragment(owner, R.id.layoutCenterFrame, owner.pendingReview, ReviewFragment.TAG);
                return;
            default:
                return;
        }
    }
}
