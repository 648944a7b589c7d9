/*
 * Opens the detail view for a tapped comment thumbnail and publishes that comment's client as the
 * active filter.
 */
package belrenor.ux.whiteboard;

import android.view.View;
import android.widget.AdapterView;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {

	private CommentPanel panel;

	CommentItemClickListener(CommentPanel commentPanel) {
		panel = commentPanel;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		CommentViewHolder holder = (CommentViewHolder) view.getTag();
		// The holder's stored position indexes comments, while the grid position is kept
		// separately in selectedIndex for the checked state.
		final int index = holder.position;
		CodrawEntry cde = panel.comments.get(index);
		// currentFilter is one shared object that is changed in place and then dispatched, so
		// listeners get the same instance each time.
		panel.currentFilter.clientId = cde.status.statusCode;
		panel.currentFilter.active = true;
		panel.filterSignal.dispatch(new Object[] { panel.currentFilter });
		panel.selectedIndex = position;
		String text = String.format(panel.detailFormat, cde.status.displayName);
		panel.detailText.setText(text);
		panel.thumbnailView.setVisibility(View.INVISIBLE);
		panel.detailView.setVisibility(View.VISIBLE);
	}

}
