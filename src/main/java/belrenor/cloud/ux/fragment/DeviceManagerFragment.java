/*
 * Manages the devices shown in one fragment, sorted into three cached lists: connected,
 * unrestricted and keepout (forbidden). Each refresh gives a device list from CloudHttpClient, and
 * mergeEquipList folds it into those lists. Entries that no longer match the server are pruned,
 * new ones are appended, and the selection from before the merge is returned so it can be restored
 * with selectMatchingDevices. The grid adapter, viewMode and selectState together decide which
 * operation buttons are shown and enabled. Add, remove and lock actions send the MAC addresses of
 * the selected devices, or a toggle of the locked flag, to the server through callback objects
 * that take this fragment. Each request first posts message 1 to CloudActivity with a 300 ms
 * delay.
 */
package belrenor.cloud.ux.fragment;

import android.app.Service;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import belrenor.app.Logger;
import belrenor.classroom.teacher.R;
import belrenor.cloud.util.DeviceSelectState;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ToggleState;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.ListItemDelegate;
import belrenor.cloud.ux.common.QuestionDialog;
import belrenor.cloud.ux.common.RemindDialog;
import belrenor.cloud.ux.common.ThrottledClickListener;
import belrenor.liba.BaseFragment;

public final class DeviceManagerFragment extends BaseFragment {
	private static String tag = DeviceManagerFragment.class.getSimpleName();
	/**
	 * Argument key read in onCreate; the arguments Bundle must hold a serializable ControlStatus
	 * under it.
	 */
	private static String controlStatusKey="control_status";
	//设备管理button
	private  TextView addUnrestrictedButton,addKeepoutButton,removeUnrestrictedButton,removeKeepoutButton,allSelectButton;
	/**
	 * Tab headers; selectTab keeps at most one of them selected, and initListener wires them to
	 * tabClickListener.
	 */
	RelativeLayout connectedButton,unrestrictedButton,keepoutButton;
	//设备管理top menu button:lockButton,lockButtonImage,devicesGrid(for show devices)
	TextView lockButton,connectedNumber,unrestrictedNumber,keepoutNumber;
	ImageView lockButtonImage;
	GridView devicesGrid;
	//control status
	private ControlStatus controlStatus;
	//empty view
	View emptyView,exceptionView;
	//connectedDevices,unrestrictedDevices,keepoutDevices为已连接、不受限、被禁止的设备（经过滤的 ）,allDevices为网络获取的所有设备
	ArrayList<CloudInnerEquipInfoEntity> connectedDevices = new ArrayList<CloudInnerEquipInfoEntity>(), unrestrictedDevices = new ArrayList<CloudInnerEquipInfoEntity>(), keepoutDevices = new ArrayList<CloudInnerEquipInfoEntity>(),allDevices;
	DataListAdapter<CloudInnerEquipInfoEntity> deviceAdapter;
	//select state for button
    DeviceSelectState selectState=DeviceSelectState.Normal;
    //current device mode
    DeviceStatus viewMode=DeviceStatus.Connected;
    //current device lock
    boolean locked;
    //normal dialog
    RemindDialog remindDialog;
    QuestionDialog tipDialog,lockDialog;
    //refresh
	boolean loading=false;
	DeviceOperationType refreshTask=null;
	/**
	 * Each helper below gets a reference to this fragment so it can reach its fields and
	 * package-private methods.
	 */
	Handler handler = new DeviceManagerHandler(this);
	private ListItemDelegate<CloudInnerEquipInfoEntity> adapterCallback = new DevicesManagerGridBinder(this);
	Comparator<CloudInnerEquipInfoEntity> deviceComparator = new DeviceNameComparator(this);
	private ThrottledClickListener actionListener = new ButtonClickListener(this);
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so controlStatus is set before any later setup reads
		// controlStatus.netStatus; a missing argument makes this line throw.
		this.controlStatus = (ControlStatus) getArguments().getSerializable(controlStatusKey);
		Log.v("ccc","传入的控制状态:"+controlStatus.netStatus);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 合并设备列表
	 * @param  newDevices 刷新获取的新设备列表,和缓存数据做一次合并
	 * @return List<CloudInnerEquipInfoEntity> 返回合并前选中的设备列表
	 */
	List<CloudInnerEquipInfoEntity> mergeEquipList(CloudEquipListEntity newDevices){
		List<CloudInnerEquipInfoEntity> selectedDatas=null;
		//更新数据
		allDevices.clear();
		// allDevices becomes exactly the server list; getList() must return a non-null list, or
		// addAll throws.
		allDevices.addAll(newDevices.getList());
		//判断下本地缓存状态
		boolean oldEmpty=(connectedDevices.size()+ unrestrictedDevices.size()+ keepoutDevices.size())==0;
		int i;
		//保存当前选中的设备
		selectedDatas=deviceAdapter.getSelectedDatas();
		// cacheList is the connectedDevices field itself, so removals below change the shown
		// connected list; the loop repeats the logic of pruneConnected.
		ArrayList<CloudInnerEquipInfoEntity> cacheList=connectedDevices;
		ArrayList<CloudInnerEquipInfoEntity> newList = allDevices;
		//清理已连接状态
		if(cacheList!=null&&newList!=null){
			// Walking backward means remove(i) only shifts entries that have already been checked.
			for(i=cacheList.size()-1;i>=0;i--){
				CloudInnerEquipInfoEntity cache = cacheList.get(i);
				int index;
				index=indexOfDevice(newList, cache);
				// A cached connected device is dropped if its MAC is gone, it is now forbidden,
				// its no-limit flag changed, or it was renamed. For example, cached A with
				// no_limit "N" against server A with "Y" is removed here and, if still online,
				// re-added at the end by the loop below.
				if(index==-1||newList.get(index).getIs_forbidden().equals("Y")||!cache.getIs_no_limit().equals(newList.get(index).getIs_no_limit())||!cache.getName().equals(newList.get(index).getName())){
					Log.v("ccc","设备:"+cache.getName()+"_"+cache.getMac_address()+"不存在或者状态已禁止或者不受限状态发送切换或者名字发生变化,从已连接中移除");
					cacheList.remove(i);
					continue;
				}
			}
		}
		//清理不受限状态
		pruneUnrestricted(unrestrictedDevices, newList);
		//清理被禁止状态
		pruneForbidden(keepoutDevices, newList);
		//添加新设备
		for(i=0;i<this.allDevices.size();i++){
			CloudInnerEquipInfoEntity temp=allDevices.get(i);
			if(temp.getIs_localhost().equals("N")){
				//增加
				if(temp.getIs_online().equals("Y")&&!containsDevice(connectedDevices, temp)){
					Log.v("ccc","设备:"+temp.getName()+"_"+temp.getMac_address()+"是新设备,加入");
					connectedDevices.add(temp);
				}
				if(temp.getIs_no_limit().equals("Y")&&!containsDevice(unrestrictedDevices, temp)) 
				{
					unrestrictedDevices.add(temp);
				}
				if(temp.getIs_forbidden().equals("Y")&&!containsDevice(keepoutDevices, temp)) 
				{
					keepoutDevices.add(temp);
				}
			} 
		}
		//缓存原本为空时按命名排序
		if(oldEmpty && (connectedDevices.size()+ unrestrictedDevices.size()+ keepoutDevices.size()!=0))
		{
			Log.v("ccc","新数据不为空, 且没有缓存数据排序, 需要排序");
			Collections.sort(connectedDevices, deviceComparator);
			Collections.sort(unrestrictedDevices, deviceComparator);
			Collections.sort(keepoutDevices, deviceComparator);
		}
		// The counts are updated on every merge, even when nothing changed.
		updateCounts();
		return selectedDatas;
	}

	/**
	 * Returns a fragment without arguments; onCreate reads a ControlStatus from them, so arguments
	 * must be set before the fragment is created.
	 */
	public static DeviceManagerFragment newInstance() {
		DeviceManagerFragment f = new DeviceManagerFragment();
		return f;
	}

	//get all devices
	private void loadDevices() {
		// Does the same as loadAllUsers, without the log line.
		CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[]{});
		CloudHttpClient.getInstance().getEquipList(createDeviceCallback());
	}

	final ResultCallback createDeviceCallback() {
		// A new callback object is made for each request.
		return new UserListCallback(this);
	}

	//send add command by mac addresses:add unrestricted or add keepout devices
	void addSelectedDevices(int buttonID) {
		final String MACs[];
		List<String> macs = new ArrayList<String>();
		for (int i = 0; i < deviceAdapter.getSelectedDatas().size(); i++) {
			macs.add(deviceAdapter.getSelectedDatas().get(i).getMac_address());
		}
		MACs = macs.toArray(new String[macs.size()]);
		if (buttonID == R.id.add_unrestricted_button) {
			Log.v("ccc","加入不受限:"+Arrays.toString(MACs));
			CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[]{});
			CloudHttpClient.getInstance().addUnrestricted(new AddUnrestrictedCallback(this),MACs);
		} else {
			Log.v("ccc","加入禁止连接:"+Arrays.toString(MACs));
			CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[]{});
			CloudHttpClient.getInstance().addKeepout(new AddKeepoutConnectCallback(this),MACs);
		}
	}

	//send remove command by mac addresses:remove unrestricted or remove keepout devices
	void removeSelectedDevices(int buttonID) {
		final String MACs[];
		List<String> macs = new ArrayList<String>();
		for (int i = 0; i < deviceAdapter.getSelectedDatas().size(); i++) {
			macs.add(deviceAdapter.getSelectedDatas().get(i).getMac_address());
		}
		MACs = macs.toArray(new String[macs.size()]);
		if (buttonID == R.id.remove_unrestricted_button) {
			Log.v("ccc","移出不受限:"+Arrays.toString(MACs));
			CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[]{});
			CloudHttpClient.getInstance().removeUnrestricted(new RemoveUnrestrictedCallback(this),MACs);
		} else {
			Log.v("ccc","移出禁止连接:"+Arrays.toString(MACs));
			CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[]{});
			CloudHttpClient.getInstance().removeKeepout(new RemoveKeepoutCallback(this),MACs);
		}
	}

	//adapter选择设备
	/**
	 *	选择对应的设备
	 * @param visibleDevices 要选中的设备列表
	 * @param newList 数据列表
	 */
	void selectMatchingDevices(List<CloudInnerEquipInfoEntity> visibleDevices, ArrayList<CloudInnerEquipInfoEntity> newList) {
		boolean enabled = false;
		for (int i = 0; i < visibleDevices.size(); i++) {
			CloudInnerEquipInfoEntity temp = visibleDevices.get(i);
			for (int j = 0; j < newList.size(); j++) {
				if (temp.getMac_address().equals(newList.get(j).getMac_address())) {
					deviceAdapter.setPickSelected(j);
				}
			}
		}
		enabled = deviceAdapter.getSelectedList().size()!=0;
		updateButtons(enabled);
	}

	//全选按钮状态
	void setSelectState(DeviceSelectState selectState) {
		this.selectState = selectState;
		Drawable drawable=null;
		switch (selectState) {
		case Normal:
			//全选区域按钮
			drawable=getResources().getDrawable(R.drawable.cloud_button_all_select_rect_background);
			break;
		case AllSelect:
			//全选区域按钮
			drawable=getResources().getDrawable(R.drawable.cloud_button_all_select_rect_checked_background);
			break;
		case AllCancel:
			//全选区域按钮
			drawable=getResources().getDrawable(R.drawable.cloud_button_all_select_rect_background);
			break;
		}
		// setCompoundDrawables draws with the drawable's own bounds, so a 31.5 dp square is set
		// first; the switch must have set drawable, or this throws.
		drawable.setBounds(0, 0, ToastUtil.dpToPx(activity,31.5f), ToastUtil.dpToPx(activity,31.5f));// 设置边界
		allSelectButton.setCompoundDrawables(drawable, null, null, null);// 画在左边
	}

	//是否显示空数据view
	void updateEmptyView(boolean emptyException) {
		if((connectedDevices.size()+ unrestrictedDevices.size()+ keepoutDevices.size())==0 && emptyException){
			devicesGrid.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.VISIBLE);
		}else if (deviceAdapter.getCount() == 0) {
			devicesGrid.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			exceptionView.setVisibility(View.GONE);
		}else{
			devicesGrid.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			exceptionView.setVisibility(View.GONE);
		}
	}

	void showRemindDialog(String title, String mark) {
		// The dialog is built once and reused, so the style, layout and the touch-outside setting
		// are applied only the first time.
		if (remindDialog == null) {
			remindDialog = new RemindDialog(activity, R.style.customDialog, R.layout.cloud_remind_dialog);
			remindDialog.setCanceledOnTouchOutside(false);// 触摸弹框以外的区域，弹框不消失	
		}
		remindDialog.show();
		TextView titleTxt = (TextView) remindDialog.findViewById(R.id.title);
		TextView markTxt = (TextView) remindDialog.findViewById(R.id.mark);
		titleTxt.setText(title);
		// A null or empty mark hides the second text line, so the title stands alone.
		if(mark==null || mark.isEmpty()){
			markTxt.setVisibility(View.GONE);
		}else{
			markTxt.setVisibility(View.VISIBLE);
			markTxt.setText(mark);
		}
		// A new thread runs DismissRunnable on every call.
		new Thread(new DismissRunnable(this)).start();
	}

	/**
	 * 列表中是否包含该设备( 通过mac地址)
	 * 
	 * @param list
	 * @param device
	 */
	private static boolean containsDevice(ArrayList<CloudInnerEquipInfoEntity> list, CloudInnerEquipInfoEntity device) {
		//如果传值有空值,认为包含
		if(list==null||device==null){
			// Null input counts as contained, so callers such as mergeEquipList skip adding in
			// that case.
			return true;
		}
		boolean res=false;
		for (int i = 0; i < list.size(); i++) {
			// Devices are matched only by MAC address; the names and flags are not compared.
			if (device.getMac_address().equals(list.get(i).getMac_address())) {
				res=true;
				break;
			}
		}
		return res;
	}

	/**
	 * 设备列表是否为空,或者只有本机
	 * 
	 * @param list
	 */
	private static boolean isEmptyOrLocalOnly(List<CloudInnerEquipInfoEntity> list ) {
		// True for null, empty, or a single entry marked as localhost. For example, [localhost] is
		// true, while [localhost, A] is false.
		if(list==null||list.size()==0||(list.size()==1 && list.get(0).getIs_localhost().equals("Y")) ){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 得到设备的索引
	 * 
	 * @param list
	 * @param device
	 */
	private static int indexOfDevice(ArrayList<CloudInnerEquipInfoEntity> list, CloudInnerEquipInfoEntity device) {
		//如果传值有空值,认为有对应值
		if(list==null||device==null){
			// Null input returns 0 rather than -1, so callers treat the device as found at the
			// first position.
			return 0;
		}
		int res=-1;
		for (int i = 0; i < list.size(); i++) {
			if (device.getMac_address().equals(list.get(i).getMac_address())) {
				res=i;
				break;
			}
		}
		return res;
	}

	//检查已连接列表中是否合法，不合法的移除
	/**
	 * @param connectDevices 已连接设备列表
	 * @param newDevices 最新的设备列表
	 */
	private void pruneConnected(ArrayList<CloudInnerEquipInfoEntity> connectDevices, ArrayList<CloudInnerEquipInfoEntity> newDevices) {
		int i;
		//清理已连接状态
		if(connectDevices!=null&&newDevices!=null){
			for(i=connectDevices.size()-1;i>=0;i--){
				CloudInnerEquipInfoEntity cache = connectDevices.get(i);
				int index;
				index=indexOfDevice(newDevices, cache);
				if(index==-1||newDevices.get(index).getIs_forbidden().equals("Y")||!cache.getIs_no_limit().equals(newDevices.get(index).getIs_no_limit())||!cache.getName().equals(newDevices.get(index).getName())){
					Log.v("ccc","设备:"+cache.getName()+"_"+cache.getMac_address()+"不存在或者状态已禁止或者不受限状态发送切换或者名字发生变化,从已连接中移除");
					connectDevices.remove(i);
					continue;
				}
			}
		}
	}

	//检查被禁止列表中是否合法，不合法的移除
	/**
	 * @param keepoutDevices 被禁止设备列表
	 * @param newDevices 最新的设备列表
	 */
	final void pruneForbidden(ArrayList<CloudInnerEquipInfoEntity> keepoutDevices, ArrayList<CloudInnerEquipInfoEntity> newDevices) {
		int i;
		//清理被禁止状态
		if(keepoutDevices!=null&&newDevices!=null){
			for(i=keepoutDevices.size()-1;i>=0;i--){
				CloudInnerEquipInfoEntity cache = keepoutDevices.get(i);
				int index;
				index=indexOfDevice(newDevices, cache);
				if(index==-1||newDevices.get(index).getIs_forbidden().equals("N")||!cache.getName().equals(newDevices.get(index).getName())){
					Log.v("ccc","设备:"+cache.getName()+"_"+cache.getMac_address()+"不存在或者状态没有禁止,从被禁止中移除");
					keepoutDevices.remove(i);
					continue;
				}
			}
		}
	}

	//检查不受限列表中是否合法，不合法的移除
	/**
	 * @param unrestrictDevices 不受限设备列表
	 * @param newDevices 最新的设备列表
	 */
	private void pruneUnrestricted(ArrayList<CloudInnerEquipInfoEntity> unrestrictDevices, ArrayList<CloudInnerEquipInfoEntity> newDevices) {
		int i;
		//清理不受限状态
		if(unrestrictDevices!=null&&newDevices!=null){
			for(i=unrestrictDevices.size()-1;i>=0;i--){
				CloudInnerEquipInfoEntity cache = unrestrictDevices.get(i);
				int index;
				index=indexOfDevice(newDevices, cache);
				if(index==-1||newDevices.get(index).getIs_no_limit().equals("N")||!cache.getName().equals(newDevices.get(index).getName())){
					Log.v("ccc","设备:"+cache.getName()+"_"+cache.getMac_address()+"不存在或者状态没有不受限,从不受限中移除");
					unrestrictDevices.remove(i);
					continue;
				}
			}
		}
	}

	//获取所有使用者的数据
	private void loadAllUsers() {
		Log.v("ccc","获取所有使用者的数据:");
		CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[]{});
		CloudHttpClient.getInstance().getEquipList(createDeviceCallback());
	}

	//load lock's state
	private void loadLockStates() {
		Log.v("ccc","获取所有使用者的锁状态");
		CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[]{});
		CloudHttpClient.getInstance().requestLockStates(new LockStatusCallback(this));
	}

	//切换全选状态
	void toggleSelectAll() { 
		List<CloudInnerEquipInfoEntity> visibleDevices = deviceAdapter.getDataShowList();
		if (!isEmptyOrLocalOnly(visibleDevices)) {
			switch (selectState) {
			case Normal:
				setSelectState(DeviceSelectState.AllSelect);
				deviceAdapter.setSelectedAll();
				updateButtons(true);
				break;
			case AllSelect:
				setSelectState(DeviceSelectState.AllCancel);
				deviceAdapter.clearSelection();
				updateButtons(false);
				break;
			case AllCancel:
				setSelectState(DeviceSelectState.AllSelect);
				deviceAdapter.setSelectedAll();
				updateButtons(true);
				break;
			}
			//通过notifyDataSetChanged对数据更新
			deviceAdapter.notifyDataSetChanged();
		}
	}

	//显示锁定确认对话框
	void showLockDialog() {
		// Created once with a ConfirmOperationCallback and reused on later calls.
		if (lockDialog == null) {
			lockDialog = new QuestionDialog(activity, new ConfirmOperationCallback(this));
		}
		lockDialog.show();
	}

	//发送锁命令:锁定->未锁定/未锁定->锁定
	void toggleLock() {
		CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[]{});
		// Sends the inverse of the current flag: ToggleState.False when locked is true, True
		// otherwise.
		CloudHttpClient.getInstance().setLock(new UnlockCallback(this),locked?ToggleState.False:ToggleState.True);
	}

	/**
	 * 刷新设备数量
	 */
	private void updateCounts() {
		// Concatenating with "" passes a String; TextView.setText(int) would treat the number as a
		// resource id.
		connectedNumber.setText("" + connectedDevices.size());
		unrestrictedNumber.setText("" + unrestrictedDevices.size());
		keepoutNumber.setText("" + keepoutDevices.size());
	}

	//设置父activity的顶部bar和菜单显示状态
	void hideActivityBars() {
		((CloudActivity) activity).setTitleBarVisibility(View.VISIBLE);
		//更改bottommenu显示
		((CloudActivity) activity).setUserLayoutVisibility(View.INVISIBLE);
		((CloudActivity) activity).setRightButtonVisibility(View.INVISIBLE);
	}

	@Override
	public final void onServiceConnected(Service service) {
	}

	@Override
	public final void initView() {
		// Inflated with no parent and attach false, so the BaseFragment caller decides where
		// rootView goes.
		rootView = inflater.inflate(R.layout.cloud_devicesmanager_fragment, null, false);
		lockButton = (TextView) rootView.findViewById(R.id.lock_button);
		lockButtonImage = (ImageView) rootView.findViewById(R.id.lock_button_image);

		addUnrestrictedButton = (TextView) rootView.findViewById(R.id.add_unrestricted_button);
		addKeepoutButton = (TextView) rootView.findViewById(R.id.add_keepout_connect_button);
		removeUnrestrictedButton = (TextView) rootView.findViewById(R.id.remove_unrestricted_button);
		removeKeepoutButton = (TextView) rootView.findViewById(R.id.remove_keepout_button);
		allSelectButton = (TextView) rootView.findViewById(R.id.all_select_button);

		devicesGrid = (GridView) rootView.findViewById(R.id.devices_grid);
		connectedButton=(RelativeLayout) rootView.findViewById(R.id.connected_button);
		unrestrictedButton=(RelativeLayout) rootView.findViewById(R.id.unrestricted_button);
		keepoutButton=(RelativeLayout)rootView.findViewById(R.id.keepout_button);

		connectedNumber=(TextView) rootView.findViewById(R.id.connected_number);
		unrestrictedNumber=(TextView) rootView.findViewById(R.id.unrestricted_number);
		keepoutNumber=(TextView) rootView.findViewById(R.id.keepout_number);
		emptyView=rootView.findViewById(R.id.empty_view);
		exceptionView=rootView.findViewById(R.id.exception_view);
	}

	@Override
	public final void initListener() {
		addUnrestrictedButton.setOnClickListener(actionListener);
		addKeepoutButton.setOnClickListener(actionListener);
		removeUnrestrictedButton.setOnClickListener(actionListener);
		removeKeepoutButton.setOnClickListener(actionListener);
		lockButton.setOnClickListener(actionListener);
		connectedButton.setOnClickListener(tabClickListener);
		unrestrictedButton.setOnClickListener(tabClickListener);
		keepoutButton.setOnClickListener(tabClickListener);
		allSelectButton.setOnClickListener(tabClickListener);
		
		allDevices=new ArrayList<CloudInnerEquipInfoEntity>();
		deviceAdapter = new DataListAdapter<CloudInnerEquipInfoEntity>(activity, adapterCallback);
		devicesGrid.setAdapter(deviceAdapter);
		devicesGrid.setOnItemClickListener(new DeviceItemClickListener(this));
		// Only Connected picks the connected tab; any other viewMode, including Keepout, selects
		// the unrestricted tab.
		if(viewMode==DeviceStatus.Connected){
			selectTab(R.id.connected_button);
		}else{
			selectTab(R.id.unrestricted_button);
		}
		//网桥模式下隐藏不受限tab和加入不受限按钮
		
		if(controlStatus.netStatus==NetStatus.Bridged){
			unrestrictedButton.setVisibility(View.GONE);
			addUnrestrictedButton.setVisibility(View.GONE);
		}else{
			unrestrictedButton.setVisibility(View.VISIBLE);
			addUnrestrictedButton.setVisibility(View.VISIBLE);
		}
		hideActivityBars();
	}

	@Override
	public final void loadData() {
		// Two independent requests are sent, so their callbacks may arrive in either order.
		loadDevices();
		loadLockStates();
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

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Pending CloudHttpClient requests are cancelled after the fragment is destroyed.
		CloudHttpClient.getInstance().cancelAll();
		Logger.debug("ccc onDestroy");
	}
	
	/**
	 * 选择列表状态对应的tab:当前只有不受限/连接中/被禁止三个状态
	 */
	final void selectTab(int id){
		if(connectedButton.isSelected()){
			connectedButton.setSelected(false);
		}else if(unrestrictedButton.isSelected()){
			unrestrictedButton.setSelected(false);
		}else{
			keepoutButton.setSelected(false);
		}
		if(id==R.id.connected_button){
			connectedButton.setSelected(true);
		}else if(id==R.id.unrestricted_button){
			unrestrictedButton.setSelected(true);
		}else if(id==R.id.keepout_button){
			keepoutButton.setSelected(true);
		}
	}
	
	/**
	 * 通过当前的设备模式和选中状态,更新操作button的显示和可用状态
	 * @param selected 是否有选中的设备
	 */
	void updateButtons(boolean selected){
		// Connected shows both add buttons and hides both remove buttons, with selected deciding
		// whether the add buttons are enabled. Unrestricted and Keepout each show only their own
		// remove button, enabled by selected.
		switch (viewMode) {
		//切换为连接中模式
		case Connected:
			if(!selected){
				addUnrestrictedButton.setVisibility(View.VISIBLE);
				addKeepoutButton.setVisibility(View.VISIBLE);
				addUnrestrictedButton.setEnabled(false);
				addKeepoutButton.setEnabled(false);
				removeUnrestrictedButton.setVisibility(View.GONE);
				removeKeepoutButton.setVisibility(View.GONE);
			}
			else{
				addUnrestrictedButton.setVisibility(View.VISIBLE);
				addKeepoutButton.setVisibility(View.VISIBLE);
				addUnrestrictedButton.setEnabled(true);
				addKeepoutButton.setEnabled(true);
				removeUnrestrictedButton.setVisibility(View.GONE);
				removeKeepoutButton.setVisibility(View.GONE);
			}
			break;
		//切换到不受限
		case Unrestricted:
			addUnrestrictedButton.setVisibility(View.GONE);
			addKeepoutButton.setVisibility(View.GONE);
			removeUnrestrictedButton.setVisibility(View.VISIBLE);
			if(!selected){
				removeUnrestrictedButton.setEnabled(false);
			}else{
				removeUnrestrictedButton.setEnabled(true);
			}
			removeKeepoutButton.setVisibility(View.GONE);
			break;
		//切换到被禁止
		case Keepout:
			addUnrestrictedButton.setVisibility(View.GONE);
			addKeepoutButton.setVisibility(View.GONE);
			removeUnrestrictedButton.setVisibility(View.GONE);
			removeKeepoutButton.setVisibility(View.VISIBLE);
			if(!selected){
				removeKeepoutButton.setEnabled(false);
			}else{
				removeKeepoutButton.setEnabled(true);
			}
			break;
		}
		// Runs after the switch, so in Bridged mode it hides the add-unrestricted button that the
		// Connected case had just made visible.
		if(controlStatus.netStatus==NetStatus.Bridged){
			addUnrestrictedButton.setVisibility(View.GONE);
		}
		
	}
	
}
