/*
 * Forwards a click on a panel item to the content's PanelListener, if one is set. The clicked view
 * must be a DragImageView.
 */
package belrenor.ux.minibar;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

	private MinibarPanelContent content;

	ItemClickListener(MinibarPanelContent minibarpanelcontent) {
		content = minibarpanelcontent;
	}

	@Override
	public final void onClick(View view) {
		if (content.contentListener != null)
			content.contentListener.onItemSelected((DragImageView) view);
	}
}
