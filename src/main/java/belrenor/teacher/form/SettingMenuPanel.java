/*
 * A menu panel that lists cloud commands in a MenuListView and republishes item clicks as
 * CloudCommand events through itemClickEvent. Entries are matched by command identity, and the
 * lookups scan from the last index down, acting on the first match found. initData loads the
 * labels that items are added with, so it has to have run before items are built. The constructor
 * adds the option entry, and updateItem inserts the other commands at fixed positions around it.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.util.Log;
import android.view.ViewGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ui.MenuListView;

public final class SettingMenuPanel extends belrenor.liba.BaseController {
    public final EventDispatcher itemClickEvent;
    private String diskLabel;
    private String enableLabel;
    private String disableLabel;
    private String optionLabel;
    private String switchApLabel;
    private MenuListView menuList;

    public SettingMenuPanel(Activity activity) {
        super(activity);
        itemClickEvent = new EventDispatcher(CloudCommand.class);
        // The handler is named by string, so it has to match the method name slotMenuItemClicked
        // below. menuList must already be non-null at this point or this line throws.
        menuList.itemClickSignal.connect(this, "slotMenuItemClicked");
        // Uses the same off color for the first two color arguments and gray for the third.
        menuList.setTextColors(resources.getColor(R.color.classroomMenuTextOff), resources.getColor(R.color.classroomMenuTextOff), resources.getColor(R.color.gray));
        menuList.addItem(CloudCommand.Cloud_Option, R.drawable.menu_options, R.drawable.menu_options, 0, optionLabel, false);
    }

    /**
     * Returns the checked state of the highest-indexed entry for the command, or false when the
     * command is not listed.
     */
    private boolean isItemChecked(CloudCommand cloudcommand) {
        for (int i = -1 + menuList.getItemCount(); i >= 0; i--) {
            if ((CloudCommand) menuList.getItem(i) != cloudcommand)
                continue;
            boolean flag1 = menuList.isItemChecked(i);
            return flag1;
        }
        return false;
    }

    /**
     * Keeps the disk entry at index 0 and puts the network toggles right after it when it exists,
     * otherwise at the top. Commands without a case are ignored.
     */
    private void updateItem(CloudCommand cloudcommand) {
        switch (cloudcommand)
        {
            case Cloud_DisableStuNetwork:
                if (hasItem(CloudCommand.Cloud_AccessDisk))
                {
                    menuList.insertItem(1, CloudCommand.Cloud_DisableStuNetwork, R.drawable.menu_disable_stu_network, R.drawable.menu_disable_stu_network,  0, disableLabel, false);
                }
                else
                {
                    menuList.insertItem(0, CloudCommand.Cloud_DisableStuNetwork, R.drawable.menu_disable_stu_network, R.drawable.menu_disable_stu_network,  0, disableLabel, false);
                }
            break;
            case Cloud_AccessDisk:
                menuList.insertItem(0, CloudCommand.Cloud_AccessDisk, R.drawable.menu_cloud_disk, R.drawable.menu_cloud_disk, 0, diskLabel, false);
            break;
            case Cloud_SwitchAP:
                // Inserts before the current last entry. For example, [Disk, Enable, Option] has a
                // count of 3, so SwitchAP goes in at index 2 and the list becomes [Disk, Enable,
                // SwitchAP, Option].
                menuList.insertItem(-1 + menuList.getItemCount(), CloudCommand.Cloud_SwitchAP, R.drawable.menu_cloud_disk, R.drawable.menu_cloud_disk, 0, switchApLabel, false);
            break;
            case Cloud_EnableStuNetwork:
                if (hasItem(CloudCommand.Cloud_AccessDisk))
                {
                    menuList.insertItem(1, CloudCommand.Cloud_EnableStuNetwork, R.drawable.menu_enable_stu_network, R.drawable.menu_enable_stu_network, 0, enableLabel, false);
                }
                else
                {
                    menuList.insertItem(0, CloudCommand.Cloud_EnableStuNetwork, R.drawable.menu_enable_stu_network, R.drawable.menu_enable_stu_network, 0, enableLabel, false);
                }
            break;

        }
    }

    /**
     * Removes only the highest-indexed matching entry; an absent command is a no-op.
     */
    private void removeItem(CloudCommand cloudcommand) {
        for (int i = -1 + menuList.getItemCount(); i >= 0; i--) {
            if ((CloudCommand) menuList.getItem(i) != cloudcommand)
                continue;
            menuList.removeItem(i);
            break;
        }
    }

    private boolean hasItem(CloudCommand cloudcommand) {
        for (int i = -1 + menuList.getItemCount(); i >= 0; i--)
            if ((CloudCommand) menuList.getItem(i) == cloudcommand)
                return true;

        return false;
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_setting_menu, null);
    }

    @Override
    public final void onServiceConnected(Service service) {
    }

    /**
     * Sets the checked state on the highest-indexed matching entry only, and does nothing when the
     * command is absent.
     */
    public final void setItemChecked(CloudCommand cloudcommand, boolean flag) {
        for (int i = -1 + menuList.getItemCount(); i >= 0; i--) {
            if ((CloudCommand) menuList.getItem(i) != cloudcommand)
                continue;
            menuList.setItemChecked(i, flag);
            break;
        }
    }

    @Override
    public final void onVisibilityChanged(boolean flag) {
        // The list is refreshed on every visibility change, whether the panel is shown or hidden.
        menuList.refresh();
    }

    @Override
    public final void findViews() {
        menuList = (MenuListView) rootView.findViewById(R.id.menuListView);
    }

    @Override
    public final void bindListeners() {
    }

    /**
     * Fills every label used when items are created; items added before this runs get whatever
     * these fields hold at that time.
     */
    @Override
    public final void initData() {
        diskLabel = resources.getString(R.string.frm_cloud_menu_disk);
        enableLabel = resources.getString(R.string.frm_cloud_menu_enable_network);
        disableLabel = resources.getString(R.string.frm_cloud_menu_disable_network);
        optionLabel = resources.getString(R.string.frm_cloud_option);
        switchApLabel = resources.getString(R.string.frm_cloud_switch_ap);
    }

    @Override
    public final void onDestroy() {
    }

    public final int getItemCount() {
        return menuList.getItemCount();
    }

    /**
     * Maps the clicked position back to its command and dispatches that command to itemClickEvent
     * subscribers.
     */
    public final void slotMenuItemClicked(Integer integer) {
        CloudCommand cloudcommand = (CloudCommand) menuList.getItem(integer.intValue());
        Log.d("cloud", (new StringBuilder("item:")).append(cloudcommand).toString());
        itemClickEvent.dispatch(new Object[] {cloudcommand});
    }
}
