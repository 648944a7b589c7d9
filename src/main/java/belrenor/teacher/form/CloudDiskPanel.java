/*
 * A controller that shows an SMB file browser inside the activity. createView inflates the layout
 * into rootView, and findViews then looks up the browser and hands it the activity, so findViews
 * must run after createView. The remaining lifecycle hooks do nothing. getFlipLayout casts the
 * root view, so the layout's root element must be a HorizontalFlipLayout or the cast throws.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.ui.HorizontalFlipLayout;
import belrenor.cloud.ux.disk.SmbFileBrowser;

public final class CloudDiskPanel extends belrenor.liba.BaseController {
    private SmbFileBrowser browser;

    public CloudDiskPanel(Activity activity) {
        super(activity);
    }

    private SmbFileBrowser getBrowser() {
        return browser;
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_cloud_disk, null);
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    @Override
    public final void onVisibilityChanged(boolean flag) {
    }

    @Override
    public final void findViews() {
        browser = (SmbFileBrowser) rootView.findViewById(R.id.cloudBrowser);
        browser.setActivity(activity);
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onDestroy() {
    }

    public final HorizontalFlipLayout getFlipLayout() {
        return (HorizontalFlipLayout) rootView;
    }
}
