/*
 * Tracks history list scrolling. State 0 (idle) clears the scrolling flag and resumes the loader,
 * state 1 (touch scroll) sets the flag, and other states such as fling change nothing.
 */
package belrenor.ux.whiteboard;

import android.widget.AbsListView;

final class HistoryScrollListener implements AbsListView.OnScrollListener {
	private HistoryPanel historyPanel;

	HistoryScrollListener(HistoryPanel history) {
		super();
		historyPanel = history;
	}

	@Override
	public final void onScroll(AbsListView absListView, int i, int j, int k) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int i) {
		switch (i) {
			case 0: {
				historyPanel.scrolling = false;
				historyPanel.historyLoader.resume();
			}
			break;
			case 1: {
				historyPanel.scrolling = true;
			}
			break;
			default: {
			}
			break;
		}
	}
}
