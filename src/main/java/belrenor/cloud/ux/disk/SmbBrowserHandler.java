/*
 * Toggles the browser's progress dialog from messages: what 1 shows it if it exists, and what 2
 * cancels any pending show and dismisses it if showing. Other codes are ignored.
 */
package belrenor.cloud.ux.disk;

import android.os.Handler;
import android.os.Message;

final class SmbBrowserHandler extends Handler
{

    private SmbFileBrowser browser;

    SmbBrowserHandler(SmbFileBrowser smbFileBrowser) {
        super();
        this.browser = smbFileBrowser;
    }

    /**
     * 显示或隐藏进度条
     */
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (this.browser.progressDialog != null) {
                    this.browser.progressDialog.show();
                }
                break;
            case 2:
                // Removing queued message 1 first keeps a delayed show from reopening the dialog
                // after this hide.
                this.browser.handler.removeMessages(1);
                if ((this.browser.progressDialog != null) && (this.browser.progressDialog.isShowing())) {
                    this.browser.progressDialog.dismiss();
                }
                break;
        }
    }
}
