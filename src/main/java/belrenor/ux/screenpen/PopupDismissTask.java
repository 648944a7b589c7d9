/*
 * Closes the toolbar popup, reached through the show task, its init task and the panel, if it is
 * still showing.
 */
package belrenor.ux.screenpen;

final class PopupDismissTask implements Runnable {

	private PopupShowTask showTask;

	PopupDismissTask(PopupShowTask showTask) {
		this.showTask = showTask;
	}

	public final void run() {
		if (this.showTask.initTask.panel.toolbarPopup.isShowing()) {
			this.showTask.initTask.panel.toolbarPopup.dismiss();
		}
	}
}
