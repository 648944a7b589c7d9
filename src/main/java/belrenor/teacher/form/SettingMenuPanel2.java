/*
 * Builds the settings side menu and turns its list events into typed signals. The constructor
 * fills the list with one item per MenuSetting, in declaration order. It uses the list found by
 * findViews and the labels loaded by initData. A click is mapped from its list position back to
 * its MenuSetting and sent on menuClickSignal, and slip touches are relayed on touchSlipSignal.
 * Once the network service connects, its function-exec signal greys out or restores the Option
 * item, and unbindService removes that link.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;
import belrenor.ui.MenuListView;

public final class SettingMenuPanel2 extends BaseController {
    private String aboutText;
    private String blockText;
    private String connectingText;
    private String exitText;
    private String handupText;
    private String helpText;
    private String optionText;

    /**
     * Carries the clicked MenuSetting as its single argument.
     */
    public final EventDispatcher menuClickSignal = new EventDispatcher(MenuSetting.class);
    private MenuListView menuListView;
    private NetworkService networkService;
    private String lockText;

    /**
     * menuListView and every label field are read right after super(). They have no initializers,
     * so any value stored in them while the base constructor runs is kept; adding an initializer
     * would overwrite it once super returns.
     */
    public SettingMenuPanel2(Activity activity) {
        super(activity);
        // slotTouchSlipHideMenuText dispatches on this signal.
        touchSlipSignal = new EventDispatcher(Boolean.class);
        // Slots are named by string, so each name must exactly match a public method of this
        // class.
        menuListView.itemClickSignal.connect(this, "slotMenuItemClicked");

        menuListView.setTextColors(resources.getColor(R.color.classroomMenuTextOff), resources.getColor(R.color.classroomMenuTextOff),
                resources.getColor(R.color.gray));

        int viewConnectingIcon = R.drawable.menu_view_connecting;
        int blockHandupIcon = R.drawable.menu_block_handup;
        int blockMessageIcon = R.drawable.menu_block_message;
        int removeDisconnectIcon = R.drawable.classmodel_remove_disconnect;
        int lockIcon = R.drawable.menu_system_lock;
        int optionIcon = R.drawable.menu_options;
        int helpIcon = R.drawable.menu_help;
        int aboutIcon = R.drawable.menu_about;
        int exitIcon = R.drawable.menu_exit;

        // Items are added in MenuSetting declaration order, so each item's position starts out
        // equal to its ordinal. slotFunctionExec relies on this to reach Setting_Option at
        // position 5.
        menuListView.addItem(MenuSetting.Setting_View_Connectting, viewConnectingIcon, viewConnectingIcon, 0, connectingText, false);
        menuListView.addItem(MenuSetting.Setting_BlockHandup, blockHandupIcon, blockHandupIcon, 0, handupText, false);
        menuListView.addItem(MenuSetting.Setting_BlockMessage, blockMessageIcon, blockMessageIcon, 0, blockText, false);
        menuListView.addItem(MenuSetting.Setting_RemoveDisconnect, removeDisconnectIcon, removeDisconnectIcon, 0, removeDisconnectText, false);
        menuListView.addItem(MenuSetting.Setting_Lock, lockIcon, lockIcon, 0, lockText, false);
        menuListView.addItem(MenuSetting.Setting_Option, optionIcon, optionIcon, 0, optionText, false);
        menuListView.addItem(MenuSetting.Setting_Help, helpIcon, helpIcon, 0, helpText, false);
        menuListView.addItem(MenuSetting.Setting_About, aboutIcon, aboutIcon, 0, aboutText, false);
        menuListView.addItem(MenuSetting.Setting_Exit, exitIcon, exitIcon, 0, exitText, false);
        menuListView.touchSlipSignal.connect(this, "slotTouchSlipHideMenuText");
    }

    private void removeItem(MenuSetting setting) {
        for (int i = menuListView.getItemCount() - 1; i >= 0; i--) {
            if ((MenuSetting) menuListView.getItem(i) == setting) {
                menuListView.removeItem(i);
                break;
            }
        }
    }

    private void setSlipHidden(boolean hidden) {
        menuListView.setTextHidden(hidden);
    }

    private boolean hasItem(MenuSetting setting) {
        for (int i = menuListView.getItemCount() - 1; i >= 0; i--) {
            if ((MenuSetting) menuListView.getItem(i) == setting) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void createView() {
        // findViews reads rootView, so this must run first. The layout is inflated without a
        // parent.
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_setting_menu, null);
    }

    @Override
    public final void onServiceConnected(Service service) {
        // Throws ClassCastException if a service of another type is bound.
        networkService = (NetworkService) service;
        networkService.mTeacherJNIBinder.functionExecSignal.connect(this, "slotFunctionExec");
    }

    /**
     * Scans from the last item and changes only the first match found. A setting not in the list
     * is ignored.
     */
    public final void setItemChecked(MenuSetting setting, boolean checked) {
        for (int i = menuListView.getItemCount() - 1; i >= 0; i--) {
            if ((MenuSetting) menuListView.getItem(i) == setting) {
                menuListView.setItemChecked(i, checked);
                break;
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean restored) {
        // Redraws the list on every visibility change, whichever value the flag has.
        menuListView.refresh();
    }

    /**
     * Returns false both for an unchecked item and for a setting that is not in the list.
     */
    public final boolean isItemChecked(MenuSetting setting) {
        for (int i = menuListView.getItemCount() - 1; i >= 0; i--) {
            if ((MenuSetting) menuListView.getItem(i) == setting) {
                return menuListView.isItemChecked(i);
            }
        }
        return false;
    }

    @Override
    public final void findViews() {
        // Depends on createView having set rootView.
        menuListView = (MenuListView) rootView.findViewById(R.id.menuListView);
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void initData() {
        // These labels must be loaded before the constructor adds items, because addItem receives
        // these strings.
        connectingText = resources.getString(R.string.frm_setting_view_connecting_students);
        handupText = resources.getString(R.string.frm_setting_block_handup);
        blockText = resources.getString(R.string.frm_setting_block);
        lockText = resources.getString(R.string.frm_setting_lock);
        optionText = resources.getString(R.string.frm_setting_option);
        helpText = resources.getString(R.string.frm_setting_help);
        aboutText = resources.getString(R.string.frm_setting_about);
        exitText = resources.getString(R.string.frm_setting_exit);
        removeDisconnectText = resources.getString(R.string.frm_setting_remove_disconnect);
    }

    @Override
    public final void unbindService() {
        // The null check lets this run before onServiceConnected, or twice in a row, without
        // failing.
        if (networkService != null) {
            networkService.mTeacherJNIBinder.functionExecSignal.disconnect(this);
        }
        networkService = null;
    }

    public final int getItemCount() {
        return menuListView.getItemCount();
    }

    /**
     * The flag is inverted: true disables Setting_Option and false enables it. The item is
     * addressed by its ordinal, position 5.
     */
    public final void slotFunctionExec(boolean enabled, int funcId) {
        if (enabled) {
            menuListView.setItemEnabled(MenuSetting.Setting_Option.ordinal(), false);
        } else {
            menuListView.setItemEnabled(MenuSetting.Setting_Option.ordinal(), true);
        }
    }

    public final void slotMenuItemClicked(Integer index) {
        // Maps the list position back to its MenuSetting; a null index throws when it is unboxed.
        MenuSetting item = (MenuSetting) menuListView.getItem(index.intValue());
        // dispatch takes the signal's arguments as an Object array, here with the single key.
        menuClickSignal.dispatch(new Object[]{item});
    }

    /**
     * Relays the list's slip flag unchanged on this panel's own signal.
     */
    public final void slotTouchSlipHideMenuText(Boolean hidden) {
        touchSlipSignal.dispatch(new Object[]{hidden});
    }

    private String removeDisconnectText;
    private EventDispatcher touchSlipSignal;
}
