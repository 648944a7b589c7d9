package belrenor.cloud.ux.fragment;

import android.app.Service;
import android.view.View;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.CloudActivity;
import belrenor.liba.BaseFragment;

/**
 * The black and white URL lists of the access point, one browser each, chosen by two tabs; the
 * buttons add an entry to the shown list, edit the selected one or delete the selected ones.
 */
public final class PolicyManagerFragment extends BaseFragment implements CloudFragmentHelper, View.OnClickListener {
    /**
     * This is the tag the screen is known by.
     */
    public static final String TAG = "PolicyManagerFragment";

    private BWListBrowser whiteBrowser;
    private BWListBrowser blackBrowser;
    private BWListBrowser shownBrowser;
    private TextView whiteTab;
    private TextView blackTab;
    private TextView editButton;
    private TextView deleteButton;

    public static PolicyManagerFragment newInstance() {
        return new PolicyManagerFragment();
    }

    @Override
    public void notifyCount(int count) {
        // Edit needs exactly one selected entry, delete needs at least one. With 3 selected, edit
        // is off and delete is on.
        editButton.setEnabled(count == 1);
        deleteButton.setEnabled(count != 0);
    }

    private void showList(BWListBrowser browser) {
        // The add, edit and delete buttons act on this browser. loadData sets it before any click
        // can come.
        shownBrowser = browser;
        whiteBrowser.setVisibility(browser == whiteBrowser ? View.VISIBLE : View.GONE);
        blackBrowser.setVisibility(browser == blackBrowser ? View.VISIBLE : View.GONE);
        whiteTab.setSelected(browser == whiteBrowser);
        blackTab.setSelected(browser == blackBrowser);
        // The buttons are reset because the newly shown list reports its own count only after
        // refreshList.
        notifyCount(0);
        browser.refreshList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.white_tab:
            showList(whiteBrowser);
            break;
        case R.id.black_tab:
            showList(blackBrowser);
            break;
        case R.id.btnAdd:
            shownBrowser.showAddDialog();
            break;
        case R.id.btnEdit:
            shownBrowser.showRemoveDialog();
            break;
        case R.id.btnDelete:
            shownBrowser.showActionDialog();
            break;
        default:
            break;
        }
    }

    private void setupActionBar() {
        CloudActivity cloudActivity = (CloudActivity) activity;
        cloudActivity.setLeftButtonText(getString(R.string.back_home));
        cloudActivity.setLeftButtonVisibility(View.VISIBLE);
        // INVISIBLE keeps the right button's space in the bar, where GONE would free it.
        cloudActivity.setRightButtonVisibility(View.INVISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Other screens change the shared action bar, so it is set up again on each return.
        if (!hidden)
            setupActionBar();
    }

    @Override
    public final void initView() {
        rootView = inflater.inflate(R.layout.cloud_policymanager_fragment, null, false);
        whiteBrowser = (BWListBrowser) rootView.findViewById(R.id.white_list);
        blackBrowser = (BWListBrowser) rootView.findViewById(R.id.black_list);
        whiteTab = (TextView) rootView.findViewById(R.id.white_tab);
        blackTab = (TextView) rootView.findViewById(R.id.black_tab);
        editButton = (TextView) rootView.findViewById(R.id.btnEdit);
        deleteButton = (TextView) rootView.findViewById(R.id.btnDelete);
    }

    @Override
    public final void initListener() {
        // The list type and the listener are set before loadData's showList refreshes the list.
        whiteBrowser.setWhiteList(true);
        blackBrowser.setWhiteList(false);
        whiteBrowser.setSelectionListener(this);
        blackBrowser.setSelectionListener(this);
        whiteTab.setOnClickListener(this);
        blackTab.setOnClickListener(this);
        rootView.findViewById(R.id.btnAdd).setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        setupActionBar();
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    @Override
    public final void loadData() {
        // The white list is the one shown first.
        showList(whiteBrowser);
    }

    @Override
    public final void onFragmentStart() {
    }

    @Override
    public final void onFragmentStop() {
    }

    @Override
    public final void onViewRelease() {
    }
}
