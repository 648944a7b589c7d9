/*
 * Upload picker screen with three tabs of file browsers (gallery, download and all files) above a
 * count bar and the complete and review buttons. initView inflates the layout and finds the views.
 * initListener relies on those views: it wires the button and selection listeners, reads the
 * destination title from the arguments, builds the three tabs and selects the first.
 * UploadSelectionListener and UploadTabChangeListener update the count bar through package-visible
 * fields, and UploadButtonClickListener sends or reviews the chosen files.
 */
package belrenor.cloud.ux.fragment;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.network.NetworkService;
import belrenor.cloud.util.FileUtils;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ThrottledClickListener;
import belrenor.cloud.ux.disk.FileBrowserAll;
import belrenor.cloud.ux.disk.FileBrowserDownload;
import belrenor.cloud.ux.disk.FileBrowserGallery;
import belrenor.liba.BaseFragment;

public final class UploadFragment extends BaseFragment {
    /**
     * Argument key under which the caller passes the destination name shown in the title.
     */
    private static String titleKey = "center_title";
    public static String uploadFragmentTag = "UploadFragment";
    /**
     * Fields without access modifiers are shared with the listener classes in this package, which
     * read and change them directly.
     */
    TabHost tabHost;
    FileBrowserAll allBrowser;
    FileBrowserGallery galleryBrowser;
    FileBrowserDownload downloadBrowser;
    TextView completeButton;
    TextView reviewButton;
    TextView itemNumberView;
    TextView itemTextView;
    private String centerTitle;
    /**
     * Set by the complete button from the activity's service on each click; null until then.
     */
    NetworkService networkService;
    /**
     * Holds the review screen opened from this fragment; it is cleared when this fragment is shown
     * again.
     */
    ReviewFragment pendingReview;
    /**
     * A single throttled listener serves both buttons and tells them apart by view id.
     */
    private ThrottledClickListener buttonClickListener = new UploadButtonClickListener(this);

    public UploadFragment() {
        // initView inflates with this inflater, so it must be set before the view is built.
        inflater = LayoutInflater.from(CloudActivity.getInstance());
    }

    public static UploadFragment newInstance() {
        return new UploadFragment();
    }

    private void updateItemCount(int count, boolean isOverLimit) {
        if (count == 0) {
            itemNumberView.setText("0");
            itemNumberView.setEnabled(false);
            itemTextView.setEnabled(false);
            reviewButton.setEnabled(false);
            completeButton.setEnabled(false);
        } else {
            itemNumberView.setText("" + count);
            itemNumberView.setEnabled(true);
            itemTextView.setEnabled(true);
            reviewButton.setEnabled(!isOverLimit);
            completeButton.setEnabled(true);
        }
        // Review is shown only on tab 0.
        if (tabHost.getCurrentTab() != 0) {
            reviewButton.setVisibility(View.GONE);
        } else {
            reviewButton.setVisibility(View.VISIBLE);
        }
    }

    private void refreshTabContent(String tabTag) {
        if (tabTag.equals("one")) {
            galleryBrowser.resetSelection();
        } else if (tabTag.equals("two")) {
            downloadBrowser.resetSelection();
        } else if (tabTag.equals("three")) {
            allBrowser.resetSelection();
        }
    }

    /**
     * Colors the chosen tab's label with the select color and shows its bottom stripe. The other
     * two tabs get the normal color and an invisible stripe, and a tag other than one, two or
     * three changes nothing. INVISIBLE keeps each stripe's space, so the tab row does not shift.
     */
    final void highlightTab(String tabTag) {
        // The labels and stripes are looked up inside the tab widget, where initListener placed
        // the indicator views.
        View tabWidget = tabHost.getTabWidget();
        TextView tv1 = (TextView) tabWidget.findViewById(R.id.item1);
        View stripe1 = tabWidget.findViewById(R.id.item1_bottom);
        TextView tv2 = (TextView) tabWidget.findViewById(R.id.item2);
        View stripe2 = tabWidget.findViewById(R.id.item2_bottom);
        TextView tv3 = (TextView) tabWidget.findViewById(R.id.item3);
        View stripe3 = tabWidget.findViewById(R.id.item3_bottom);
        if (tabTag.equals("one")) {
            tv1.setTextColor(getResources().getColor(R.color.cloud_disk_top_select_color));
            stripe1.setVisibility(View.VISIBLE);
            tv2.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
            stripe2.setVisibility(View.INVISIBLE);
            tv3.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
            stripe3.setVisibility(View.INVISIBLE);
        } else if (tabTag.equals("two")) {
            tv1.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
            stripe1.setVisibility(View.INVISIBLE);
            tv2.setTextColor(getResources().getColor(R.color.cloud_disk_top_select_color));
            stripe2.setVisibility(View.VISIBLE);
            tv3.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
            stripe3.setVisibility(View.INVISIBLE);
        } else if (tabTag.equals("three")) {
            tv1.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
            stripe1.setVisibility(View.INVISIBLE);
            tv2.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
            stripe2.setVisibility(View.INVISIBLE);
            tv3.setTextColor(getResources().getColor(R.color.cloud_disk_top_select_color));
            stripe3.setVisibility(View.VISIBLE);
        }
    }

    private static void logStorageCardState() {
        if (FileUtils.isExternalStorageAvailable()) {
            Log.v("cccc", "存储卡可用");
        } else {
            Log.v("cccc", "存储卡不可用");
        }
    }

    private void setupTabs() {
        LinearLayout titleLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.cloud_tabhost_title, null);
        View tab1View = titleLayout.findViewById(R.id.item1_layout);
        View tab2View = titleLayout.findViewById(R.id.item2_layout);
        View tab3View = titleLayout.findViewById(R.id.item3_layout);
        // Detach the indicators so the tab widget can take them over
        titleLayout.removeAllViews();
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("one").setIndicator(tab1View).setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("two").setIndicator(tab2View).setContent(R.id.tab2));
        tabHost.addTab(tabHost.newTabSpec("three").setIndicator(tab3View).setContent(R.id.tab3));
        tabHost.setCurrentTab(0);
        highlightTab("one");
        tabHost.setOnTabChangedListener(new UploadTabChangeListener(this));
    }

    private DataListAdapter<FileInfo> getCurrentBrowserAdapter() {
        DataListAdapter<FileInfo> adapter;
        switch (tabHost.getCurrentTab()) {
            case 0:
                adapter = galleryBrowser.galleryAdapter;
                break;
            case 1:
                adapter = downloadBrowser.adapter;
                break;
            case 2:
                adapter = allBrowser.adapter;
                break;
            default:
                adapter = null;
                break;
        }
        return adapter;
    }

    /**
     * Title reads "upload to" plus the name from the arguments.
     */
    private void updateTitleBar() {
        ((CloudActivity) activity).setLeftButtonText(getString(R.string.back));
        ((CloudActivity) activity).setTitleText(getString(R.string.upload_to) + " " + centerTitle);
        ((CloudActivity) activity).setTopCenterVisibility(View.VISIBLE);
        ((CloudActivity) activity).setRightButtonVisibility(View.INVISIBLE);
        ((CloudActivity) activity).setLeftButtonVisibility(View.VISIBLE);
    }

    /**
     * Nothing happens when the service connects; the complete button gets the service from the
     * activity when it is clicked.
     */
    @Override
    public final void onServiceConnected(Service service) {
    }

    /**
     * Closes an open review screen first, then pops the top back stack entry. With no review open,
     * only the pop runs.
     */
    public final void goBack() {
        if (pendingReview != null) {
            pendingReview.goBack();
        }
        getFragmentManager().popBackStack();
    }

    @Override
    public final void initView() {
        // Inflated with the inflater set in the constructor and with no parent, so no container
        // layout parameters are applied here.
        rootView = inflater.inflate(R.layout.cloud_upload_fragment, null, false);
        tabHost = (TabHost) rootView.findViewById(R.id.tabhost);
        galleryBrowser = (FileBrowserGallery) rootView.findViewById(R.id.fileBrowserGallery);
        downloadBrowser = (FileBrowserDownload) rootView.findViewById(R.id.fileBrowserDownload);
        allBrowser = (FileBrowserAll) rootView.findViewById(R.id.fileBrowserAll);
        completeButton = (TextView) rootView.findViewById(R.id.complete_button);
        reviewButton = (TextView) rootView.findViewById(R.id.review_button);
        itemNumberView = (TextView) rootView.findViewById(R.id.item_number);
        itemTextView = (TextView) rootView.findViewById(R.id.item_text);
    }

    @Override
    public final void initListener() {
        completeButton.setOnClickListener(buttonClickListener);
        reviewButton.setOnClickListener(buttonClickListener);
        // All three browsers share one selection listener, so the count bar shows whichever
        // browser reported most recently.
        UploadSelectionListener selectionListener = new UploadSelectionListener(this);
        allBrowser.setSelectionListener(selectionListener);
        downloadBrowser.setSelectionListener(selectionListener);
        galleryBrowser.setSelectionListener(selectionListener);
        // Read before updateTitleBar, which puts it into the title.
        centerTitle = (String) getArguments().get(titleKey);
        updateTitleBar();
        // The tab indicators come from a separate title layout. removeAllViews detaches them so
        // they can be added to the tab widget, since a view can have only one parent.
        LinearLayout titleLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.cloud_tabhost_title, null);
        View tab1View = titleLayout.findViewById(R.id.item1_layout);
        View tab2View = titleLayout.findViewById(R.id.item2_layout);
        View tab3View = titleLayout.findViewById(R.id.item3_layout);
        titleLayout.removeAllViews();
        // setup must run before addTab, because this TabHost is found in a layout rather than
        // hosted by a TabActivity.
        tabHost.setup();
        // highlightTab and the tab change listener match on the tags one, two and three. The order
        // the tabs are added in gives them indexes 0, 1 and 2.
        tabHost.addTab(tabHost.newTabSpec("one").setIndicator(tab1View).setContent(R.id.tab1));
        tabHost.addTab(tabHost.newTabSpec("two").setIndicator(tab2View).setContent(R.id.tab2));
        tabHost.addTab(tabHost.newTabSpec("three").setIndicator(tab3View).setContent(R.id.tab3));
        // The first tab is selected and highlighted by hand before the change listener is
        // attached, so this initial selection does not trigger it.
        tabHost.setCurrentTab(0);
        highlightTab("one");
        tabHost.setOnTabChangedListener(new UploadTabChangeListener(this));
        // Only logs whether external storage is available; nothing here depends on the result.
        if (FileUtils.isExternalStorageAvailable()) {
            Log.v("cccc", "存储卡可用");
        } else {
            Log.v("cccc", "存储卡不可用");
        }
    }

    @Override
    public final void unbindService() {
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void onNetworkConnected() {
    }

    @Override
    public final void onNetworkDisconnected() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept for updateTitleBar and the listeners, and cleared again on detach.
        this.activity = activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // After detach, any code that reads activity sees null.
        activity = null;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.v("ccc", "UploadFragment onHiddenChanged:" + hidden);
        // When the fragment becomes visible again, it drops the review reference and rewrites the
        // activity's shared title bar.
        if (!hidden) {
            pendingReview = null;
            updateTitleBar();
        }
    }
}
