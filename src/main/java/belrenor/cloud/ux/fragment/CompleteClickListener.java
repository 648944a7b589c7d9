package belrenor.cloud.ux.fragment;

import android.view.View;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.ux.common.ThrottledClickListener;

final class CompleteClickListener extends ThrottledClickListener {
    private FollowDevicesFragment fragment;

    CompleteClickListener(FollowDevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Only complete_button acts. Clicks from other views are ignored.
        if (view.getId() == R.id.complete_button) {
            // The back stack is popped whether or not selectionHelper is set, and first: the
            // picker's onDestroy cancels the running requests, so the strategy request goes after.
            this.fragment.getFragmentManager().popBackStackImmediate();
            List selected;
            if (this.fragment.dataSource != null) {
                selected = this.fragment.adapter.getSelectedDatas();
                // Precondition: at least one item is selected, or get(0) throws
                // IndexOutOfBoundsException.
                this.fragment.dataSource.onDeviceSelected((CloudInnerEquipInfoEntity) selected.get(0));
            }
        }

    }
}
