/*
 * Forwards a tap on a channel row to the form's clickEvent, boxing the row position as the single
 * Integer argument the dispatcher was declared with.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	ChannelItemClickListener(ChannelListForm f) {
		form = f;
	}

	private ChannelListForm form;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		form.clickEvent.dispatch(new Object[] { Integer.valueOf(position) });
	}
}
