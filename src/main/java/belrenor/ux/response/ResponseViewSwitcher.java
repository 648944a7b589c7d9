/*
 * Chooses the host's view mode from its groups: the single view when there are none, the group
 * view once any group exists.
 */
package belrenor.ux.response;

public class ResponseViewSwitcher {
	final ResponseController host;

	ResponseViewSwitcher(ResponseController host) {
		this.host = host;
	}

	public void switchView() {
		if (this.host.groups.size() == 0) {
			this.host.setViewMode(ViewMode.VIEW_SINGLE);
		} else {
			this.host.setViewMode(ViewMode.VIEW_GROUP);
		}
	}
}
