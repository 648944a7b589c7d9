/*
 * Builds the screen that edits the white and black web rule lists. Two toggles switch which
 * ListView is visible, and each list is backed by a PolicyRuleListAdapter whose last row opens an
 * add dialog. Edits are not applied here: entered names and deleted indices only leave this class
 * as dispatches on its four EventDispatcher fields. The lists redraw new counts when
 * refreshRuleAdapters is called. findViews must run before bindListeners and before any input
 * listener fires, since they use the toggles, lists and toast it sets.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import belrenor.classroom.teacher.R;
import belrenor.network.NetworkService;
import belrenor.ui.HorizontalFlipLayout;

public final class WebPolicyAdvanceForm extends belrenor.liba.BaseController
		implements PolicyFormCallback {

	/**
	 * Attaches the row click listeners; whiteListView and blackListView must already be assigned
	 * when this body runs, or these calls throw. The listener fields are initialised after super()
	 * returns, before these lines.
	 */
	public WebPolicyAdvanceForm(Activity activity) {
		super(activity);
		this.whiteListView.setOnItemClickListener(this.whiteItemClickListener);
		this.blackListView.setOnItemClickListener(this.blackItemClickListener);
	}

	@Override
	public final void createView() {
		this.rootView = ((ViewGroup) this.inflater.inflate(
				R.layout.frm_policy_web_advance_view, null));
	}

	/**
	 * Forwards the value unchanged as a white-rule delete index, the same event the white list's
	 * delete buttons send.
	 */
	@Override
	public final void onIndexSelected(int maxCount) {
		this.deleteWhiteRuleCommand.dispatch(new Object[] { maxCount });
	}

	@Override
	public final void onServiceConnected(Service service) {
	}

	@Override
	public final void onVisibilityChanged(boolean active) {
	}

	@Override
	public final void findViews() {
		this.whiteListToggle = ((CompoundButton) this.rootView
				.findViewById(R.id.frm_policy_web_advance_view_btn_show_white_list));
		this.blackListToggle = ((CompoundButton) this.rootView
				.findViewById(R.id.frm_policy_web_advance_view_btn_show_black_list));
		this.whiteListView = ((ListView) this.rootView
				.findViewById(R.id.frm_policy_web_advance_view_list_show_white_list));
		this.blackListView = ((ListView) this.rootView
				.findViewById(R.id.frm_policy_web_advance_view_list_show_black_list));

		// Starts on the white list, with its toggle checked and the black list hidden, matching
		// the state WhiteListTabClickListener sets.
		this.whiteListToggle.setChecked(true);
		this.blackListView.setVisibility(View.GONE);
		// Each list gets its own adapter; the boolean picks which PolicyManager rule set it reads
		// and which delete dispatcher its buttons use.
		ListView whiteList = this.whiteListView;
		Activity whiteListActivity = this.activity;
		whiteList
				.setAdapter(new PolicyRuleListAdapter(this, true));
		ListView blackList = this.blackListView;
		Activity blackListActivity = this.activity;
		blackList
				.setAdapter(new PolicyRuleListAdapter(this, false));

		// A single Toast is reused by both input listeners for the empty-name warning; duration 0
		// is Toast.LENGTH_SHORT.
		this.toast = Toast.makeText(this.activity, "", 0);
	}

	/**
	 * Forwards the value unchanged as a black-rule delete index, the same event the black list's
	 * delete buttons send.
	 */
	@Override
	public final void onIndexRemoved(int maxCount) {
		this.deleteBlackRuleCommand.dispatch(new Object[] { maxCount });
	}

	@Override
	public final void bindListeners() {
		this.whiteListToggle.setOnClickListener(new WhiteListTabClickListener(
				this));
		this.blackListToggle.setOnClickListener(new BlackListTabClickListener(
				this));
	}

	@Override
	public final void initData() {
	}

	@Override
	public final void onDestroy() {
	}

	/**
	 * Assumes both lists still hold the PolicyRuleListAdapter set in findViews; both are notified
	 * because either rule set may have changed.
	 */
	public final void refreshRuleAdapters() {
		((PolicyRuleListAdapter) this.whiteListView.getAdapter()).refresh();
		((PolicyRuleListAdapter) this.blackListView.getAdapter()).refresh();
	}

	/**
	 * The root of frm_policy_web_advance_view must be a HorizontalFlipLayout, or this cast throws.
	 */
	public final HorizontalFlipLayout getFlipLayout() {
		return (HorizontalFlipLayout) this.rootView;
	}

	/**
	 * Reached from WhiteItemClickListener when the white add row is tapped; the entered text goes
	 * to WhiteRuleInputListener.
	 */
	@Override
	public final void onRefresh() {
		new PolicyWebAddDialog(this.activity, true, new WhiteRuleInputListener(this))
				.show();
	}

	/**
	 * Reached from BlackItemClickListener when the black add row is tapped; the entered text goes
	 * to BlackRuleInputListener.
	 */
	@Override
	public final void onClose() {
		new PolicyWebAddDialog(this.activity, false, new BlackRuleInputListener(this))
				.show();
	}

	/**
	 * The add commands are declared with String and carry the rule name; the delete commands are
	 * declared with Integer and carry the row index. This class only dispatches on them.
	 */
	public belrenor.cloud.errors.EventDispatcher addWhiteRuleCommand = new belrenor.cloud.errors.EventDispatcher(
			String.class);
	public belrenor.cloud.errors.EventDispatcher addBlackRuleCommand = new belrenor.cloud.errors.EventDispatcher(
			String.class);
	public belrenor.cloud.errors.EventDispatcher deleteWhiteRuleCommand = new belrenor.cloud.errors.EventDispatcher(
			Integer.class);
	public belrenor.cloud.errors.EventDispatcher deleteBlackRuleCommand = new belrenor.cloud.errors.EventDispatcher(
			Integer.class);
	private NetworkService networkService;
	/**
	 * Package-private so that listener and adapter classes in this package can reach the views
	 * directly.
	 */
	CompoundButton whiteListToggle;
	CompoundButton blackListToggle;
	ListView whiteListView;
	ListView blackListView;
	Toast toast;
	/**
	 * Created once per form and shared across all row clicks of their list.
	 */
	private AdapterView.OnItemClickListener whiteItemClickListener = new WhiteItemClickListener(
			this);
	private AdapterView.OnItemClickListener blackItemClickListener = new BlackItemClickListener(
			this);
}
