/*
 * Returns from the uiState_wks screen to the login screen: it puts the login panel's view in the
 * content frame, reloads the accounts and sets the state to uiState_login. In any other state a
 * press does nothing.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class MainActivityWksResetClickListener implements
                                              DialogInterface.OnClickListener {
    private MainActivity activity;

    MainActivityWksResetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.uiState == UiState.uiState_wks) {

            // Clearing the frame first leaves the login view as its only child.
            activity.contentFrame.removeAllViews();
            activity.contentFrame.addView(activity.loginPanel.getView());
            activity.loginPanel.initAccounts();
            activity.uiState = UiState.uiState_login;
        }
    }
}
