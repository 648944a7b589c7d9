/*
 * Owns the user menu popup and the dialogs it opens, as static fields shared with
 * UserMenuClickListener. showMoreMenu builds the popup on its first call, shows it under the
 * anchor and wires both menu items; later calls toggle it. The listener creates the dialogs
 * lazily, and clearDialogs drops all three references so the next use builds them again.
 */
package belrenor.cloud.ux.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class UserMenuManager
{
    static PopupWindow moreMenu;
    static EditTextDialog passwordDialog; // 修改密码 dialog
    static QuestionDialog logoutDialog;

    /**
     * Only drops the references; a popup or dialog still on screen is not dismissed here.
     */
    public static void clearDialogs()
    {
        UserMenuManager.moreMenu = null;
        passwordDialog = null;
        logoutDialog = null;
    }

    public static void showMoreMenu(Activity activity, View view)
    {
        if (moreMenu == null)
        {
            // Until clearDialogs runs, later calls reuse this popup, tied to this first activity,
            // whatever activity they pass.
            moreMenu = new CustomPopupWindow(activity, R.layout.cloud_user_more_popupwindow,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Shown before the listeners are wired; both items share one UserMenuClickListener.
            moreMenu.showAsDropDown(view, 0, 0);

            View menuView = moreMenu.getContentView();
            TextView modifyPasswordView = (TextView) menuView.findViewById(R.id.modify_passwd);
            TextView exitAccountView = (TextView) menuView.findViewById(R.id.exit_accound);

            UserMenuClickListener onItemClick = new UserMenuClickListener(activity);
            modifyPasswordView.setOnClickListener(onItemClick);
            exitAccountView.setOnClickListener(onItemClick);

        } else
        {
            // A visible popup is hidden, and a hidden one is shown again under the given anchor.
            if (moreMenu.isShowing())
            {
                moreMenu.dismiss();
            } else
            {
                moreMenu.showAsDropDown(view, 0, 0);
            }
        }
    }

    /**
     * Wires both menu items to one new UserMenuClickListener, the same wiring showMoreMenu does
     * inline.
     */
    private static void bindMenuItems(PopupWindow popupWindow, Activity activity)
    {
        View menuView = popupWindow.getContentView();
        TextView modifyPasswordView = (TextView) menuView.findViewById(R.id.modify_passwd);
        TextView exitAccountView = (TextView) menuView.findViewById(R.id.exit_accound);

        UserMenuClickListener onItemClick = new UserMenuClickListener(activity);
        modifyPasswordView.setOnClickListener(onItemClick);
        exitAccountView.setOnClickListener(onItemClick);
    }
}
