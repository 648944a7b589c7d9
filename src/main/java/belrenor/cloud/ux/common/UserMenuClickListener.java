/*
 * Handles the two entries of the user popup menu, and every click first dismisses the shared popup
 * from UserMenuManager. Change-password shows the shared EditTextDialog, creating it on first use
 * with PasswordEditFields. Exit-account either logs out at once or asks first through the shared
 * QuestionDialog, depending on CloudHttpClient.isLoggedIn.
 */
package belrenor.cloud.ux.common;

import android.app.Activity;
import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;

final class UserMenuClickListener extends ThrottledClickListener
{
    UserMenuClickListener(Activity activity)
    {
        this.activity = activity;
    }

    final Activity activity;

    @Override
    public final void onThrottledClick(View view)
    {
        // moreMenu must already exist, which holds when this listener was attached by
        // UserMenuManager.showMoreMenu.
        UserMenuManager.moreMenu.dismiss();

        switch (view.getId())
        {
        case R.id.modify_passwd:
            // The dialog is shared, so one created by an earlier listener keeps that listener's
            // activity and callbacks until UserMenuManager.clearDialogs.
            if (UserMenuManager.passwordDialog == null)
            {
                UserMenuManager.passwordDialog = new EditTextDialog(activity, new PasswordEditFields(this),
                        new PasswordChangeCallback(this));
            }
            // Set before every show, since show reads it while rebuilding the label rows.
            UserMenuManager.passwordDialog.setMinLabelWidth(activity.getResources().getDimensionPixelSize(
                    R.dimen.modify_pwd_dialog_tv_minwidth));
            UserMenuManager.passwordDialog.show();
            break;

        case R.id.exit_accound:
            CloudHttpClient cloudhttpclient = CloudHttpClient.getInstance();
            // When isLoggedIn is false, logout runs without confirmation; otherwise the question
            // dialog asks first.
            if (!cloudhttpclient.isLoggedIn())
            {
                CloudHttpClient.getInstance().logout(new LoginPopBackCallback(this));
            } else
            {
                if (UserMenuManager.logoutDialog == null)
                {
                    UserMenuManager.logoutDialog = new QuestionDialog(activity, new LogoutConfirmCallback(this));
                }
                UserMenuManager.logoutDialog.show();
            }
            break;

        default:
            break;
        }
    }
}
