/*
 * Opens detail for a tapped thumbnail: it marks drawState active for the entry's status code,
 * dispatches it through detailCommand, sets the caption and swaps the panels. It then restarts the
 * one-shot timer that runs HideDetailTask after 5000 ms and records the opened index for later
 * unchecking.
 */
package belrenor.ux.whiteboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.Timer;

/**
 * Display client when user click sth in thumbnail panel.
 */
final class ThumbnailClickListener implements AdapterView.OnItemClickListener {
	private FreeDrawPanel panel;

	ThumbnailClickListener(FreeDrawPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ThumbnailHolder holder = (ThumbnailHolder) view.getTag();
		int index = holder.position;
		CodrawEntry item = panel.items.get(index);

		panel.drawState.clientId = item.status.statusCode;
		panel.drawState.active = true;
		panel.detailCommand.dispatch(panel.drawState);
		String detailInfo = String.format(panel.detailInfoFormat, item.status.displayName);
		panel.detailText.setText(detailInfo);

		// Switch to detail view.
		panel.thumbnailPanel.setVisibility(ViewGroup.INVISIBLE);
		panel.detailPanel.setVisibility(ViewGroup.VISIBLE);

		// Enable the back button after 5 seconds.
		HideDetailTask hider = new HideDetailTask(panel, (byte) 0);
		// Cancelling the old timer keeps an earlier click's task from posting its own enable
		// message.
		if (panel.hideTimer != null) {
			panel.hideTimer.cancel();
			panel.hideTimer = null;
		}

		panel.hideTimer = new Timer();
		panel.hideTimer.schedule(hider, 5000);
		panel.selectedIndex = index;
	}
}
