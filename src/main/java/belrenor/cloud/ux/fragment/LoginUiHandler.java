/*
 * Handles LoginFragment's delayed UI messages. Message 0 shows the no-network tip only if Wi-Fi is
 * still down, 1 shows the no-classroom-cloud tip only if no AP is listed, and 2 shows the login
 * form.
 */
package belrenor.cloud.ux.fragment;

import android.os.Handler;
import android.os.Message;

import belrenor.classroom.teacher.R;

final class LoginUiHandler extends Handler {
    private LoginFragment fragment;

    LoginUiHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The condition is checked when the message arrives, so a connection made during
                // the delay keeps the tip hidden.
                if (!this.fragment.wifiConnected) {
                    this.fragment.showTip(R.string.no_network, R.string.pls_check_network, 0);
                }
                break;
            case 1:
                if (this.fragment.apAdapter.isEmpty()) {
                    this.fragment.showTip(R.string.no_classroomcloud, R.string.pls_check_local_and_classroomcloud_network, 1);
                }
                break;
            case 2:
                this.fragment.showLoginForm();
        }

    }
}
