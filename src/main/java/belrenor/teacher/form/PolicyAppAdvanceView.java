/*
 * Shows two rule lists, white and black, one at a time, with two toggle buttons switching between
 * them. Rule text comes from AppPolicyManager through a separate RuleListAdapter for each list,
 * and each list's last row starts adding a rule. Adds and deletes do not change the lists here.
 * They are sent as events on the four dispatchers, by rule text for adds and by row index for
 * deletes, and refreshRuleLists notifies both adapters afterwards.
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
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.HorizontalFlipLayout;

public final class PolicyAppAdvanceView extends BaseController implements
        SlotActionCallback {
    public EventDispatcher addWhiteRuleSender = new EventDispatcher(
            String.class);
    public EventDispatcher addBlackRuleSender = new EventDispatcher(
            String.class);
    public EventDispatcher deleteWhiteRuleSender = new EventDispatcher(
            Integer.class);
    public EventDispatcher deleteBlackRuleSender = new EventDispatcher(
            Integer.class);
    CompoundButton whiteListSwitch;
    CompoundButton blackListSwitch;
    ListView whiteListView;
    ListView blackListView;
    /**
     * Created once in findViews with empty text; the add callbacks set its text before each show.
     */
    Toast toast;
    private NetworkService networkService;
    private AdapterView.OnItemClickListener whiteItemClickListener;
    private AdapterView.OnItemClickListener blackItemClickListener;

    public PolicyAppAdvanceView(Activity activity) {
        super(activity);
        whiteItemClickListener = new WhiteListItemClickListener(this);
        blackItemClickListener = new BlackListItemClickListener(this);
        // Both list views must already be assigned by findViews here, or these calls throw a
        // NullPointerException.
        whiteListView.setOnItemClickListener(whiteItemClickListener);
        blackListView.setOnItemClickListener(blackItemClickListener);
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.frm_policy_app_advance_view, null);
    }

    @Override
    public final void onAccepted(int index) {
        // Sends the index as a white rule deletion, the same event a white row's delete button
        // sends.
        deleteWhiteRuleSender.dispatch(new Object[]{index});
    }

    @Override
    public final void onServiceConnected(Service applicationService) {
    }

    @Override
    public final void onVisibilityChanged(boolean isSelected) {
    }

    @Override
    public final void findViews() {
        whiteListSwitch = (CompoundButton) rootView.findViewById(
                R.id.frm_policy_app_advance_view_btn_show_white_list);
        blackListSwitch = (CompoundButton) rootView.findViewById(
                R.id.frm_policy_app_advance_view_btn_show_black_list);
        whiteListView = (ListView) rootView.findViewById(
                R.id.frm_policy_app_advance_view_list_show_white_list);
        blackListView = (ListView) rootView.findViewById(
                R.id.frm_policy_app_advance_view_list_show_black_list);
        // Starts on the white list, with its switch checked and the black list GONE, matching what
        // ShowWhiteListClickListener sets.
        whiteListSwitch.setChecked(true);
        blackListView.setVisibility(View.GONE);
        whiteListView.setAdapter(new RuleListAdapter(this, true));
        blackListView.setAdapter(new RuleListAdapter(this, false));
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
    }

    @Override
    public final void onRejected(int index) {
        // Does for the black list what onAccepted does for the white list.
        deleteBlackRuleSender.dispatch(new Object[]{index});
    }

    @Override
    public final void bindListeners() {
        whiteListSwitch.setOnClickListener(new ShowWhiteListClickListener(this));
        blackListSwitch.setOnClickListener(new ShowBlackListClickListener(this));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onRefresh() {
        // The true flag and WhiteRuleAddCallback tie this dialog to the white list; onClosed
        // builds the black counterpart.
        new AppPolicyAdvanceDialog(activity, true, new WhiteRuleAddCallback(this))
                .show();
    }

    @Override
    public final void unbindService() {
    }

    @Override
    public final void onClosed() {
        new AppPolicyAdvanceDialog(activity, false, new BlackRuleAddCallback(this))
                .show();
    }

    /**
     * Both adapters must be RuleListAdapter, as set in findViews, or these casts throw.
     */
    public final void refreshRuleLists() {
        ((RuleListAdapter) whiteListView.getAdapter()).refresh();
        ((RuleListAdapter) blackListView.getAdapter()).refresh();
    }

    public final HorizontalFlipLayout getFlipLayout() {
        HorizontalFlipLayout layout = (HorizontalFlipLayout) rootView;
        return layout;
    }
}
