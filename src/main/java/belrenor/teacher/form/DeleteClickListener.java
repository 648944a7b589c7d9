/*
 * Deletes the channel at the position stored in the clicked button's tag, then notifies the
 * adapter so the list redraws without that row.
 */
package belrenor.teacher.form;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	DeleteClickListener(ChannelAdapter a) {
		adapter = a;
	}

	private ChannelAdapter adapter;

	@Override
	public final void onClick(View v) {
		int index = (Integer) v.getTag();
		adapter.channelForm.channels.remove(index);
		adapter.channelForm.channelAdapter.notifyDataSetChanged();
	}

}
