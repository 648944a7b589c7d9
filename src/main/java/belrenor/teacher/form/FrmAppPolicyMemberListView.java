/*
 * Keeps the teacher's list of class members and the app policy applied to each, and draws it as
 * the first page of the form's pager. Member events arrive through updateMembers as a type code
 * plus a list of ClientStatus objects. Each code adds, removes or refreshes the matching
 * SessionHolder rows in memberItems, and the ListItemAdapter reads those rows by position. The
 * member detail dialog's actions come back through the MemberActionListener callbacks and are
 * forwarded to the public EventDispatcher fields. createDialog, bindService and refresh must run
 * before the first update, because updates use detailDialog, networkService and the ListView at
 * page 0.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import belrenor.app.AppInfo;
import belrenor.app.AppPolicyManager;
import belrenor.app.AppProcessSet;
import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.network.ServerBanner;
import belrenor.ui.ListBaseAdapter;

public final class FrmAppPolicyMemberListView extends BaseForm implements MemberActionListener{
	/**
	 * Update type codes checked by doUpdateView and updateMembers: 0 adds a member, 1 removes, 2
	 * policy change, 3 info change, 4 login, 5 logout; the add case compares against the literal
	 * 0.
	 */
	private static int removeType = 1;
	private static int policyChangeType = 2;
	private static int infoChangeType = 3;
	private static int loginType = 4;
	private static int logoutType = 5;
	private static int pendingAddType = 0;

	// Callback layer
	public final EventDispatcher closeAppSender = new EventDispatcher(ClientStatus.class, Integer.class);
	/**
	 * Each MemberActionListener callback below passes its argument unchanged to one of these
	 * dispatchers, for example onWebsiteAdded to addWhiteSender and onMemberKicked to
	 * blackPolicySender; subscribers get the argument types given to each constructor.
	 */
	public final EventDispatcher addWhiteSender = new EventDispatcher(String.class);
	public final EventDispatcher addBlackSender = new EventDispatcher(String.class);
	public EventDispatcher remoteCommandSender = new EventDispatcher(String.class);
	public final EventDispatcher remoteUninstallSender = new EventDispatcher(String.class);
	public final EventDispatcher openPolicySender = new EventDispatcher(ClientStatus.class);
	public final EventDispatcher whitePolicySender = new EventDispatcher(ClientStatus.class);
	public final EventDispatcher blackPolicySender = new EventDispatcher(ClientStatus.class);

	/**
	 * Filled with the padding of item_bg_normal each time refresh runs.
	 */
	private Rect paddingRect = new Rect();
	
	private AdapterView.OnItemClickListener itemClickListener;		// Event handler of current student list item clicked

	/**
	 * One SessionHolder per shown member, in row order; the adapter's getCount and getView index
	 * straight into this list.
	 */
	List<SessionHolder> memberItems = new ArrayList<>();
	/**
	 * Created in createDialog; the update methods read it without a null check.
	 */
	MemberAppPolicyDialog detailDialog;

	/**
	 * Set by bindService and cleared by unbindService; adding a member, changing a policy and
	 * building a row all read it.
	 */
	NetworkService networkService;
	
	public FrmAppPolicyMemberListView(Activity activity) {
		super(activity);
		
		itemClickListener = new MemberListItemClickListener(this);
	}

	/**
	 * Ignores pageIndex and always returns the adapter of the ListView at page 0, so refresh must
	 * have put that ListView there first.
	 */
	private ListItemAdapter getListAdapter(int pageIndex) {
		ListView listView = (ListView)pageViews.get(0);
		return (ListItemAdapter)listView.getAdapter();
	}

	@Override
	public void onEnter() {

	}

	@Override
	public void onLeave() {

	}

	@Override
	public void onAttach() {

	}

	@Override
	public void onWebsiteAdded(String url) {
		addWhiteSender.dispatch(url);
	}

	@Override
	public void onMemberAdded(ClientStatus client) {
		openPolicySender.dispatch(client);
	}

	@Override
	public void onMemberPolicyChanged(ClientStatus client, int index) {
		closeAppSender.dispatch(client,index);
	}

	@Override
	public void setPolicyEnabled(boolean enabled) {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onWebsiteRemoved(String url) {
		addBlackSender.dispatch(url);
	}

	@Override
	public void onMemberRemoved(ClientStatus client) {
		whitePolicySender.dispatch(client);
	}

	@Override
	public void onWebsiteAllowed(String url) {
		remoteCommandSender.dispatch(url);
	}

	@Override
	public void onMemberKicked(ClientStatus client) {
		blackPolicySender.dispatch(client);
	}

	@Override
    public void createDialog() {
		// Must run before any update call, since the end of each update checks
		// detailDialog.getMember().
		detailDialog = new MemberAppPolicyDialog(activity, this);
	}

	@Override
	public void onWebsiteBlocked(String url) {
		remoteUninstallSender.dispatch(url);
	}

	@Override
	public void bindService(Service service) {
		// The cast expects the bound service to be a NetworkService.
		networkService = (NetworkService)service;
	}

	@Override
	public void unbindService() {
		networkService = null;
	}

	@Override
	public void refresh() {
		// Each call builds a new ListView with its own ListItemAdapter and inserts it at page
		// index 0, ahead of any existing pages.
		context.getDrawable(R.drawable.item_bg_normal).getPadding(paddingRect);
		
		// Student list
		ListView listView = new ListView(activity);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		listView.setAdapter(new ListItemAdapter(this, listView));
		listView.setTag(Integer.valueOf(0));
		listView.setOnItemClickListener(itemClickListener);
		listView.setCacheColorHint(0);
		listView.setSelector(R.drawable.list_selector);
		listView.setDivider(context.getDrawable(R.drawable.split_dotted_line));

		// Putting the list at index 0 is what getListAdapter relies on.
		pageViews.add(0, listView);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void addPage() {
		TextView btn = new TextView(activity);
		btn.setText("+");
		// Appends a "+" TextView after the last page.
		pageViews.add(pageViews.size(), btn);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClose() {
		
	}

	@Override
	public void onPageShown(int pageIndex) {
		viewPager.setCurrentItem(pageIndex);
	}

	@Override
	public void onPageChanged(int pageIndex) {

	}

	public void refreshItemViews() {
		// Only asks every page view to lay out again; it does not rebind list rows.
		for (Iterator<View> pageViewResultIter = pageViews.iterator(); pageViewResultIter.hasNext();) {
			pageViewResultIter.next().requestLayout();
		}
	}

	/**
	 * Applies one update to one member; same handling as the loop body of updateMembers.
	 */
	private void doUpdateView(int type, ClientStatus client, Map<ClientStatus, AppProcessSet> responseDispatchers) {
		if(0 == type){
			Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_ADD_MEMBER");
			ServerBanner addMemberPolicy;
			String policyTitle = networkService.mTeacherJNIBinder.getMemberAppPolicy(client).title;
			// Maps the policy title the native binder reports to a shared policy object: "Open"
			// gives 0 and the open policy, "White list" gives 2 and the white policy, and any
			// other title, such as "Black list", gives 1 and the black policy.
			int banName = policyTitle.equals("Open")? 0 : policyTitle.equals("White list") ? 2 : 1;
			if(banName == 0){
				addMemberPolicy = AppPolicyManager.getInstance().getOpenPolicy();
			}
			else if(banName == 1 ){
				addMemberPolicy = AppPolicyManager.getInstance().getBlackPolicy();
			}
			else{
				addMemberPolicy = AppPolicyManager.getInstance().getWhitePolicy();
			}
			// The member's AppProcessSet is looked up in responseDispatchers with the same
			// ClientStatus key.
			SessionHolder session = new SessionHolder(client, addMemberPolicy, responseDispatchers.get(client));
			this.memberItems.add(session);
			getListAdapter(0).notifyDataSetChanged();
		}
		else if(removeType == type){
			Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_REMOVE_MEMBER");
			// A client not in the list gives -1, so nothing is removed, but the whole list is
			// still redrawn.
			int index = indexOfMember(client);
			if(index >= 0){
				this.memberItems.remove(index);
			}
			getListAdapter(0).notifyDataSetChanged();
		}
		else if(policyChangeType == type){
			Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_POLICY_CHANGE");
			int index = indexOfMember(client);
			if(index >= 0){
				ServerBanner policy;
				String policyTitle = networkService.mTeacherJNIBinder.getMemberAppPolicy(client).title;
				int banName = policyTitle.equals("Open")? 0 : policyTitle.equals("White list") ? 2 : 1;
				if(banName == 0){
					policy = AppPolicyManager.getInstance().getOpenPolicy();
				}
				else if(banName == 1 ){
					policy = AppPolicyManager.getInstance().getBlackPolicy();
				}
				else{
					policy = AppPolicyManager.getInstance().getWhitePolicy();
				}
						// Swaps in the shared policy object for the new title, then redraws only
						// that row.
						this.memberItems.get(index).setClient(policy);
						getListAdapter(0).notifyLineDataChanged(index);
			}
		}
		else if(infoChangeType == type){
			Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_INFO_CHANGE");
			int index = indexOfMember(client);
			if(index >= 0){
					getListAdapter(0).notifyLineDataChanged(index);
			}
		}
		else if(loginType == type){
			Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_LOGIN");
			int index = indexOfMember(client);
			if(index >= 0){
				// Replaces the row's AppProcessSet with the one now in responseDispatchers, so the
				// current-app columns come from the new session.
				this.memberItems.get(index).setListener(responseDispatchers.get(client));
				getListAdapter(0).notifyLineDataChanged(index);
			}
		}
		else if(logoutType == type){
			Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_LOGOUT");
			int index = indexOfMember(client);
			if(index >= 0){
				getListAdapter(0).notifyLineDataChanged(index);
			}
		}
		// The detail dialog is touched only if it is showing this exact ClientStatus object; on
		// removal it is dismissed, and any other type refreshes it in place.
		if (detailDialog.getMember() != null  && client == detailDialog.getMember().getInfo() && detailDialog.isShowing()) {
			if(removeType == type){
				detailDialog.dismiss();
			}else{
				detailDialog.refresh();
			}

		}
	}

	/**
	 * Handles a batch: each client in list goes through the branch for type, in list order. An
	 * empty list changes nothing.
	 */
	public void updateMembers(int type, List<ClientStatus> list, Map<ClientStatus, AppProcessSet> responseDispatchers) {
		for (int i = 0; i < list.size(); i++) {
			ClientStatus client = list.get(i);
			if(0 == type){
				Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_ADD_MEMBER");
				ServerBanner addMemberPolicy;
				String policyTitle = networkService.mTeacherJNIBinder.getMemberAppPolicy(client).title;
				int banName = policyTitle.equals("Open")? 0 : policyTitle.equals("White list") ? 2 : 1;
				if(banName == 0){
					addMemberPolicy = AppPolicyManager.getInstance().getOpenPolicy();
				}
				else if(banName == 1 ){
					addMemberPolicy = AppPolicyManager.getInstance().getBlackPolicy();
				}
				else{
					addMemberPolicy = AppPolicyManager.getInstance().getWhitePolicy();
				}
				SessionHolder session = new SessionHolder(client, addMemberPolicy, responseDispatchers.get(client));
				this.memberItems.add(session);
				// Notifies once per added client, so adding three members redraws the list three
				// times.
				getListAdapter(0).notifyDataSetChanged();
			}
			else if(removeType == type){
				Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_REMOVE_MEMBER");
				int index = indexOfMember(client);
				if(index >= 0){
					this.memberItems.remove(index);
				}
				getListAdapter(0).notifyDataSetChanged();
			}
			else if(policyChangeType == type){
				Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_POLICY_CHANGE");
				int index = indexOfMember(client);
				if(index >= 0){
					ServerBanner policy;
					String policyTitle = networkService.mTeacherJNIBinder.getMemberAppPolicy(client).title;
					int banName = policyTitle.equals("Open")? 0 : policyTitle.equals("White list") ? 2 : 1;
					if(banName == 0){
						policy = AppPolicyManager.getInstance().getOpenPolicy();
					}
					else if(banName == 1 ){
						policy = AppPolicyManager.getInstance().getBlackPolicy();
					}
					else{
						policy = AppPolicyManager.getInstance().getWhitePolicy();
					}
					this.memberItems.get(index).setClient(policy);
					getListAdapter(0).notifyLineDataChanged(index);
				}
			}
			else if(infoChangeType == type){
				Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_INFO_CHANGE");
				int index = indexOfMember(client);
				if(index >= 0){
					getListAdapter(0).notifyLineDataChanged(index);
				}
			}
			else if(loginType == type){
				Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_LOGIN");
				int index = indexOfMember(client);
				if(index >= 0){
					this.memberItems.get(index).setListener(responseDispatchers.get(client));
					getListAdapter(0).notifyLineDataChanged(index);
				}
			}
			else if(logoutType == type){
				Log.d("<<XHL>>","FrmAppPolicyMemberListView doUpdateView type UPDATE_LIST_VIEW_BY_MEMBER_LOGOUT");
				int index = indexOfMember(client);
				if(index >= 0){
					getListAdapter(0).notifyLineDataChanged(index);
				}
			}
			// Checked per client, so in a batch removal the dialog is dismissed as soon as its
			// member comes up.
			if (detailDialog.getMember() != null  && client == detailDialog.getMember().getInfo() && detailDialog.isShowing()) {
				if(removeType == type){
					detailDialog.dismiss();
				}else{
					detailDialog.refresh();
				}

			}
		}
	}
	
	/**
	 * Linear search by reference, not equals(): a different ClientStatus object with the same data
	 * is not found and gives -1.
	 */
	private int indexOfMember(ClientStatus client) {
		for (int i = 0; i < this.memberItems.size(); i++) {
			if (this.memberItems.get(i).getInfo() == client) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Binds memberItems rows to list item views; rows are read from the owner's list by position,
	 * not through getItem.
	 */
	public static class ListItemAdapter extends ListBaseAdapter {
		final FrmAppPolicyMemberListView owner;
		
		public ListItemAdapter(FrmAppPolicyMemberListView owner, ListView listView) {
			super(listView);
			this.owner = owner;
		}

		@Override
		public int getCount() {
			return owner.memberItems.size();
		}

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated only when the list has none to reuse; its holder keeps
			// the child view lookups so reused rows skip findViewById.
			if (convertView == null) {
				convertView = owner.inflater.inflate(R.layout.frm_policy_app_member_view_list_item, null);
				
				MemberListItemHolder holder = new MemberListItemHolder(this, (byte) 0);
				convertView.setTag(holder);
				holder.primaryIcon = (ImageView)convertView.findViewById(R.id.frm_policy_app_member_view_list_item_image_student_info);
				holder.secondaryIcon = (ImageView)convertView.findViewById(R.id.frm_policy_app_member_view_list_item_image_function);
				holder.nameText = (TextView)convertView.findViewById(R.id.frm_policy_app_member_view_list_item_text_student_name);
				holder.accountText = (TextView)convertView.findViewById(R.id.frm_policy_app_member_view_list_item_btn_policy_name);
				holder.infoText = (TextView)convertView.findViewById(R.id.frm_policy_app_member_view_list_item_text_current_app);
				holder.badgeIcon = (ImageView)convertView.findViewById(R.id.frm_policy_app_member_view_list_item_image_current_app);
				holder.tagText = (TextView)convertView.findViewById(R.id.frm_policy_app_member_view_list_item_text_app_names);
			}

			MemberListItemHolder holder = (MemberListItemHolder)convertView.getTag();
			
			// Clears the primary icon so a reused row shows none of its earlier member's image.
			holder.primaryIcon.setImageBitmap(null);

			// Student function
			holder.secondaryIcon.setImageBitmap(owner.networkService.cloudSettings.getFunctionIcon(owner.memberItems.get(position).getInfo()));

			holder.nameText.setText(owner.memberItems.get(position).getInfo().displayName);
			holder.accountText.setText(owner.memberItems.get(position).getClient().title);
			
			// With no current app, the app text and badge are set INVISIBLE, so they still take up
			// space and the row layout does not shift.
			AppInfo appInfo = owner.memberItems.get(position).getListener().getCurrentApp();
			if(null == appInfo){
				holder.infoText.setVisibility(View.INVISIBLE);
				holder.badgeIcon.setVisibility(View.INVISIBLE);
			}
			else{
				holder.infoText.setVisibility(View.VISIBLE);
				holder.badgeIcon.setVisibility(View.VISIBLE);
				Bitmap bitmap = appInfo.icon;
				float densityScale = DensityUtil.ScreenMetrics.density;
				// The app icon is scaled by the screen density on each bind; at density 2.0 a
				// 48x48 icon becomes 96x96.
				bitmap = zoomBitmap(bitmap,densityScale);
				holder.badgeIcon.setImageBitmap(bitmap);
			}
			// The app names text is set whether or not there is a current app.
			holder.tagText.setText(owner.memberItems.get(position).getListener().getAppNames(owner.activity));
			return convertView;
		}

		/**
		 * Creates a new filtered bitmap scaled by scale on both axes and leaves the source bitmap
		 * unchanged.
		 */
		private Bitmap zoomBitmap(Bitmap bitmap, float scale) {
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		
	}

	/**
	 * The member must be in memberItems: if indexOfMember returns -1, memberItems.get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	public ServerBanner getMemberPolicy(ClientStatus info) {
		int memberIndex = indexOfMember(info);
		ServerBanner policy = memberItems.get(memberIndex).getClient();
		return policy;
	}
}
