/*
 * Hosts a two-tab storage screen: the first tab browses the disk in diskEntity through smbBrowser,
 * the second lists downloads through downloadBrowser. Toolbar buttons, popups and dialogs live in
 * package fields that small listener classes here read and write through their owner reference.
 * initView must run before initListener, and three NetworkService slots feed selection results and
 * status codes back in. Status codes become ControlStatus values and are applied on the UI thread,
 * where the action bar and toolbar are refreshed.
 */
package belrenor.cloud.ux.fragment;

import android.app.Service;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.app.Logger;
import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.network.NetworkService;
import belrenor.cloud.util.SortOrder;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.EditTextDialog;
import belrenor.cloud.ux.common.QuestionDialog;
import belrenor.cloud.ux.common.ThrottledClickListener;
import belrenor.cloud.ux.disk.CloudFileEntry;
import belrenor.cloud.ux.disk.ControlStatus;
import belrenor.cloud.ux.disk.NewFileBrowserDownload;
import belrenor.cloud.ux.disk.SmbFileBrowser;
import belrenor.liba.BaseFragment;

public final class StorageManagerFragment extends BaseFragment
{
	/**
	 * True when the shared input dialog was opened to create a folder, false for rename;
	 * MoreMenuClickListener sets it just before showInputDialog.
	 */
	boolean createFolderMode;
	/**
	 * The popups and the dialogs below are created lazily on first use and then reused, so they
	 * stay null until then and are null-checked before dismissing.
	 */
	PopupWindow moreMenu, sortMenu;
	SortOrder sortState;
	QuestionDialog confirmDialog;
	QuestionDialog deleteDialog, clearDialog;
	QuestionDialog storageDialog;
	EditTextDialog inputDialog;
	/**
	 * Read from the fragment arguments in initView; updateActionBar, setupTabs, refreshMenu and
	 * the slot methods dereference it, so they rely on initView having run.
	 */
	CloudDiskEntity diskEntity;
	private NetworkService networkService;
	/**
	 * Stays -1 until initView reads the index. updateFileSize uses it to pick the row in the
	 * account list.
	 */
	private int accountIndex = -1;
	private static String diskEntityKey = "key_disk_entity";
	private static String accountIndexKey = "key_disk_account_index";
	SmbFileBrowser smbBrowser;
	NewFileBrowserDownload downloadBrowser;
	public AccountManagerFragment userEntityList;
	TextView sortButton, moreButton;
	TabHost tabHost;
	private TextView uploadButton, downloadButton, deleteButton;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor attaches it to the five toolbar buttons.
	 */
	private ThrottledClickListener clickListener = new ToolbarClickListener(this);
	public static String TAG = "StorageManagerFragment";
	public StorageManagerFragment()
	{
		Logger.debug("service，mNetworkService:" + networkService);
		// Views are inflated at construction from the activity instance, so the browsers and
		// buttons exist as soon as the object does.
		inflater = LayoutInflater.from(CloudActivity.getInstance());
		rootView = inflater.inflate(R.layout.cloud_storage_manager_fragment, null);

		smbBrowser = (SmbFileBrowser) rootView.findViewById(R.id.smbFileBrowser);
		downloadBrowser = (NewFileBrowserDownload) rootView.findViewById(R.id.fileBrowserDownload);
		tabHost = (TabHost) rootView.findViewById(R.id.tabhost);

		uploadButton = (TextView) rootView.findViewById(R.id.btnUpload);
		downloadButton = (TextView) rootView.findViewById(R.id.btnDownload);
		deleteButton = (TextView) rootView.findViewById(R.id.btnDelete);
		sortButton = (TextView) rootView.findViewById(R.id.btnSort);
		moreButton = (TextView) rootView.findViewById(R.id.btnMore);
		uploadButton.setOnClickListener(clickListener);
		downloadButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		sortButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		// One listener serves both browsers, so a selection change in either one recomputes the
		// toolbar through refreshMenu.
		MenuRefreshListener menuRefreshListener = new MenuRefreshListener(this);
		smbBrowser.setSelectionListener(menuRefreshListener);
		downloadBrowser.setSelectionListener(menuRefreshListener);

	}
	/**
	 * Maps a status to the first tab's title. Example: TeacherWatchStudent with an empty nickname
	 * falls back to the entity name, and an unlisted status returns the empty string.
	 */
	String titleForStatus(ControlStatus controlStatus)
	{
		String title = "";
		switch (controlStatus)
		{
			case Student:
			case StudentClose:
			case StudentError:
			case NoLicense:
			{
				title = getResources().getString(R.string.my_cloud_disk);
				break;
			}
			case Teacher:
				title = getResources().getString(R.string.cloud_disk);
				break;
			case TeacherWatchStudent:
			{
				title = this.diskEntity.getNickName();
				if (title == null || title.isEmpty())
				{
					title = this.diskEntity.getName();
				}
				break;
			}
			default:
				break;
		}
		return title;
	}
	public static StorageManagerFragment newInstance()
	{
		return new StorageManagerFragment();
	}
	/**
	 * All three entries share one MoreMenuClickListener, which tells them apart by view id.
	 */
	void setupMoreMenu(final PopupWindow moreMenu)
	{
		TextView createFolder = (TextView) moreMenu.getContentView().findViewById(R.id.create_folder);
		TextView rename = (TextView) moreMenu.getContentView().findViewById(R.id.rename);
		TextView clearAllFiles = (TextView) moreMenu.getContentView().findViewById(R.id.clear_all_files);
		MoreMenuClickListener listener = new MoreMenuClickListener(this);
		createFolder.setOnClickListener(listener);
		rename.setOnClickListener(listener);
		clearAllFiles.setOnClickListener(listener);
	}
	void setupSortMenu(final PopupWindow sortMenu)
	{
		TextView name = (TextView) sortMenu.getContentView().findViewById(R.id.sort_by_name);
		TextView size = (TextView) sortMenu.getContentView().findViewById(R.id.sort_by_size);
		TextView time = (TextView) sortMenu.getContentView().findViewById(R.id.sort_by_time);
		// Created on first use, so sortState is non-null once the sort menu exists.
		if (sortState == null)
		{
			sortState = new SortOrder();
		}
		PopupDismissClickListener dismissListener = new PopupDismissClickListener(this, sortMenu);
		name.setOnClickListener(dismissListener);
		size.setOnClickListener(dismissListener);
		time.setOnClickListener(dismissListener);
	}

	/**
	 * 设置tab的颜色
	 * 从getTabWidget()取得TextView和View控件，实现颜色的修改
	 */
	void updateTabHighlight(String tag)
	{
		// The tags "one" and "two" are the tab spec tags created in setupTabs; any other tag
		// leaves the colours unchanged.
		View tv = tabHost.getTabWidget();
		TextView mytext1 = (TextView) tv.findViewById(R.id.item1);
		View v1_bottom = tv.findViewById(R.id.item1_bottom);
		TextView mytext2 = (TextView) tv.findViewById(R.id.item2);
		View v2_bottom = tv.findViewById(R.id.item2_bottom);

		if (tag.equals("one"))
		{
			mytext1.setTextColor(getResources().getColor(R.color.cloud_disk_top_select_color));
			v1_bottom.setVisibility(View.VISIBLE);
			mytext2.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
			v2_bottom.setVisibility(View.INVISIBLE);
		}
		else if (tag.equals("two"))
		{
			mytext1.setTextColor(getResources().getColor(R.color.cloud_disk_top_normal_color));
			v1_bottom.setVisibility(View.INVISIBLE);
			mytext2.setTextColor(getResources().getColor(R.color.cloud_disk_top_select_color));
			v2_bottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rename is enabled only when exactly one entry is selected, and create-folder only on the
	 * first tab. Example: two files selected on the download tab disable both. moreMenu must
	 * already exist.
	 */
	void updateMoreMenuState()
	{
		int selectedCount = 0;
		TextView create = (TextView) this.moreMenu.getContentView().findViewById(R.id.create_folder);
		TextView edit = (TextView) this.moreMenu.getContentView().findViewById(R.id.rename);
		if (tabHost.getCurrentTab() == 0)
		{
			create.setEnabled(true);
			DataListAdapter smbAdapter = (DataListAdapter) smbBrowser.getAdapter();
			selectedCount = smbAdapter.getSelectedList().size();
		}
		else if (tabHost.getCurrentTab() == 1)
		{
			create.setEnabled(false);
			selectedCount = downloadBrowser.adapter.getSelectedList().size();
		}
		edit.setEnabled(selectedCount == 1);
	}
	/**
	 * The dialog and its two callbacks are built once and reused, which is why createFolderMode
	 * has to be set before each call.
	 */
	void showInputDialog()
	{
		if (inputDialog == null)
		{
			RenameDialogConfig dismisCallback = new RenameDialogConfig(this);
			FolderNameConfirmAction keepShowing = new FolderNameConfirmAction(this);
			inputDialog = new EditTextDialog(activity, dismisCallback, keepShowing);
		}
		inputDialog.show();
	}
	private void setupTabs()
	{
		LayoutInflater inflater = getActivity().getLayoutInflater();
		LinearLayout tablayout = (LinearLayout) inflater.inflate(R.layout.cloud_storage_manager_tabhost_title, null);
		View tabLayout1 = tablayout.findViewById(R.id.item1_layout);
		View tabLayout2 = tablayout.findViewById(R.id.item2_layout);
		TextView histReportTabTitle = (TextView) tablayout.findViewById(R.id.item1);
		histReportTabTitle.setText(titleForStatus(this.diskEntity.getControlStatus()));

		// Detaches the two indicator layouts from their inflated parent, since Android refuses to
		// add a view that already has a parent, and addTab would do exactly that.
		tablayout.removeAllViews();
		// setup must come before addTab for a TabHost obtained with findViewById.
		tabHost.setup();
		TabSpec switchPlusSlotSpec = tabHost.newTabSpec("one").setIndicator(tabLayout1).setContent(R.id.tab1);
		tabHost.addTab(switchPlusSlotSpec);
		TabSpec switchPlusSlotSpec2 = tabHost.newTabSpec("two").setIndicator(tabLayout2).setContent(R.id.tab2);
		tabHost.addTab(switchPlusSlotSpec2);

		// The first tab is highlighted by hand because the change listener is attached only
		// afterwards and cannot react to this selection.
		tabHost.setCurrentTab(0);
		updateTabHighlight("one");// 设置tab标签颜色
		tabHost.setOnTabChangedListener(new DiskTabChangeListener(this));
		if (diskEntity.getControlStatus() == ControlStatus.TeacherWatchStudent)
		{
			tabLayout2.setVisibility(View.GONE);
		}
		else
		{
			tabLayout2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Student states show the used size or an error title; Teacher shows a back-home button and
	 * hides the title and user area; every other status, TeacherWatchStudent included, shows the
	 * back-to-accounts label with the used size.
	 */
	final void updateActionBar()
	{
		ControlStatus controlStatus = diskEntity.getControlStatus();
		Log.v("ccc", "ControlStatus:" + controlStatus);
		if (controlStatus == ControlStatus.Student || controlStatus == ControlStatus.StudentClose || controlStatus == ControlStatus.StudentError
				|| controlStatus == ControlStatus.NoLicense)
		{
			((CloudActivity) activity).setLeftButtonVisibility(View.GONE);
			((CloudActivity) activity).setTopCenterVisibility(View.VISIBLE);
			((CloudActivity) activity).setTopRightClickListener(new CloudActivityClickListener(this));
			if (controlStatus == ControlStatus.StudentClose || controlStatus == ControlStatus.StudentError || controlStatus == ControlStatus.NoLicense)
			{
				((CloudActivity) activity).setTitleText(getString(R.string.samba_exception));
			}
			else
			{
				((CloudActivity) activity).setTitleText(getString(R.string.already_used) + " " + this.diskEntity.getFileSize());
			}

			((CloudActivity) activity).setUserLayoutVisibility(View.VISIBLE);
		}
		else if (controlStatus == ControlStatus.Teacher)
		{
			((CloudActivity) activity).setLeftButtonText(getString(R.string.back_home));
			((CloudActivity) activity).setLeftButtonVisibility(View.VISIBLE);
			((CloudActivity) activity).setTopCenterVisibility(View.INVISIBLE);
			((CloudActivity) activity).setUserLayoutVisibility(View.INVISIBLE);
		}
		else
		{
			((CloudActivity) activity).setLeftButtonText(getString(R.string.back_account_manager));
			((CloudActivity) activity).setTitleText(getString(R.string.already_used) + " " + this.diskEntity.getFileSize());
			((CloudActivity) activity).setUserLayoutVisibility(View.VISIBLE);
		}
	}
	@Override
	public final void initView()
	{
		// The arguments must hold the entity; Bundle.getInt returns 0 when the index key is
		// absent.
		Bundle arguments = getArguments();
		diskEntity = (CloudDiskEntity) arguments.get(diskEntityKey);
		accountIndex = arguments.getInt(accountIndexKey);

		smbBrowser.setCloudDiskEntity(diskEntity);
		smbBrowser.dialogFragment = this;
		smbBrowser.initRootPath();
	}

	@Override
	public final void onServiceConnected(Service service)
	{
		networkService = (NetworkService) service;
		// The strings name the public slot methods further down, so renaming a method means
		// changing its string too.
		networkService.mCloudJNIBinder.smbSelectSlot.connect(this, "slotSmbSelectItem");
		networkService.mCloudJNIBinder.smbStatusSlot.connect(this, "slotSmbStatus");
		networkService.mCloudJNIBinder.routedApSlot.connect(this, "slotRoutedAPChanged");
		Logger.debug("service，mSmbFileBrowser:" + this.smbBrowser + " mNetworkService:" + networkService);
	}

	@Override
	public final void onFragmentStart()
	{

	}
	public final void updateFileSize(String fileSize)
	{
		// Does nothing until the account list is attached; otherwise it writes the size into row
		// accountIndex and redraws the list.
		if (userEntityList != null)
		{
			((CloudInnerSmbUserEntity) userEntityList.getAdapter().getItem(accountIndex)).setFilesize(fileSize);
			userEntityList.refreshList();
		}
	}
	public final void refreshMenu()
	{
		Log.v("ccc", "freshMenu");
		// Any tab other than 1 counts as the disk tab.
		boolean isSambaListTab = tabHost.getCurrentTab() == 1 ? false : true;
		boolean hasSelectDirectory = false;
		int count = 0;
		if (isSambaListTab)
		{
			List<CloudFileEntry> selected = ((DataListAdapter) (smbBrowser.getAdapter())).getSelectedDatas();
			count = selected.size();
			// Stops at the first directory, because one directory is enough to block downloading.
			for (int i = 0; i < selected.size(); i++)
			{
				if (selected.get(i).IsDirectory)
				{
					hasSelectDirectory = true;
					break;
				}
			}
		}
		else
		{
			List<FileInfo> selected = downloadBrowser.adapter.getSelectedDatas();
			count = selected.size();
			for (int i = 0; i < selected.size(); i++)
			{
				if (selected.get(i).IsDirectory)
				{
					hasSelectDirectory = true;
					break;
				}
			}
		}
		// Example: on the disk tab, two files and no folder selected enable delete and download;
		// adding a folder turns download off; on the download tab download is always off.
		boolean enableDelete = count != 0;
		boolean enableDownload = count != 0;
		if (hasSelectDirectory)
		{
			enableDownload = false;
		}
		if (!isSambaListTab)
		{
			enableDownload = false;
		}
		boolean enableSort = true;
		boolean enableMore = true;
		boolean enableUpload = true;
		// A closed, failing or unlicensed disk disables every action on the disk tab, including
		// upload and sort, which are otherwise on.
		if (isSambaListTab && (diskEntity.getControlStatus() == ControlStatus.StudentError || diskEntity.getControlStatus() == ControlStatus.StudentClose || diskEntity.getControlStatus() == ControlStatus.NoLicense))
		{
			enableSort = false;
			enableMore = false;
			enableDelete = false;
			enableDownload = false;
			enableUpload = false;
		}
		deleteButton.setEnabled(enableDelete);
		downloadButton.setEnabled(enableDownload);
		uploadButton.setEnabled(enableUpload);
		sortButton.setEnabled(enableSort);
		moreButton.setEnabled(enableMore);
		// Upload and download act only on the disk tab and are hidden on the download tab.
		uploadButton.setVisibility(isSambaListTab ? View.VISIBLE : View.GONE);
		downloadButton.setVisibility(isSambaListTab ? View.VISIBLE : View.GONE);
	}

	/**
	 * Order matters here. updateActionBar and setupTabs read diskEntity, so initView must
	 * have run first. refreshMenu reads the current tab, so the tabs must exist before it runs.
	 */
	@Override
	public final void initListener()
	{
		smbBrowser.setActivity(activity);
		smbBrowser.setHostFragment(this);
		updateActionBar();
		setupTabs();
		refreshMenu();
	}
	@Override
	public final void onResume()
	{
		super.onResume();
		Logger.debug("service，mNetworkService:" + networkService);
	}

	@Override
	public final void onHiddenChanged(boolean hidden)
	{
		Logger.debug("service，mNetworkService:" + networkService);
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			// On becoming visible again, it forgets the browser's center fragment and redraws the
			// action bar for the current status.
			smbBrowser.centerFragment = null;
			updateActionBar();
		}
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		Logger.debug("service，mNetworkService:" + networkService);
		// If the activity already holds the service, the slots are connected right away.
		NetworkService service = ((CloudActivity) getActivity()).getService();
		if (service != null)
		{
			onServiceConnected(service);
		}
	}
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// unbindService dereferences networkService, so it runs only once the slots have been
		// connected.
		if (networkService != null)
		{
			unbindService();
		}
		Logger.debug("service，mNetworkService:" + networkService);
	}

	@Override
	public final void unbindService()
	{
		Logger.debug("service，mNetworkService:" + networkService);
		networkService.mCloudJNIBinder.smbSelectSlot.disconnect(this);
		networkService.mCloudJNIBinder.smbStatusSlot.disconnect(this);
		networkService.mCloudJNIBinder.routedApSlot.disconnect(this);
	}

	@Override
	public final void onFragmentPause()
	{

	}
	@Override
	public final void onFragmentStop()
	{
	}

	/**
	 * Teacher and TeacherWatchStudent ignore this signal; every other status posts
	 * RoutedApDialogRunnable to the UI thread.
	 */
	public final void slotRoutedAPChanged()
	{
		Log.d("ccc", "slotRoutedAPChanged,status: " + diskEntity.getControlStatus());
		if (diskEntity.getControlStatus() == ControlStatus.Teacher || diskEntity.getControlStatus() == ControlStatus.TeacherWatchStudent)
		{

		}
		else
		{
			activity.runOnUiThread(new RoutedApDialogRunnable(this));
		}
	}
	public final void slotSmbSelectItem(ArrayList<FileInfo> fileArray)
	{
		smbBrowser.slotSmbSelectItemDone(fileArray);
	}
	public final void slotSmbStatus(Integer status)
	{
		// Example: status -2 becomes NoLicense, and any value other than 0, -1 and -2 becomes
		// Student.
		ControlStatus newStatus;
		if (status == 0)
		{
			newStatus = ControlStatus.StudentClose;
		}
		else if (status == -1)
		{
			newStatus = ControlStatus.StudentError;
		}
		else if (status == -2)
		{
			newStatus = ControlStatus.NoLicense;
		}
		else
		{
			newStatus = ControlStatus.Student;
		}
		Log.d("ccc", "args:" + status + ", 状态为:" + newStatus);
		// Only a Student or StudentClose disk reacts, and only to an actual change, so signals
		// arriving in StudentError or NoLicense are dropped. The change runs on the UI thread
		// because it updates views.
		if ((diskEntity.getControlStatus() == ControlStatus.Student || diskEntity.getControlStatus() == ControlStatus.StudentClose) && diskEntity.getControlStatus() != newStatus)
		{
			activity.runOnUiThread(new StatusChangeRunnable(this, status, newStatus));
		}
	}
}
