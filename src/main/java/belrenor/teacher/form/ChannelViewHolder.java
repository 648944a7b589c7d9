/*
 * Caches the four child views of one channel row, so ChannelAdapter can rebind a recycled row
 * without repeating its findViewById lookups.
 */
package belrenor.teacher.form;

import android.widget.TextView;

import belrenor.ui.NoTextImageBtn;

final class ChannelViewHolder {
	ChannelViewHolder(ChannelAdapter a) {
		adapter = a;
	}

	private ChannelAdapter adapter;

	public TextView typeText;
	public TextView lastMsgText;
	public TextView lastTimeText;
	public NoTextImageBtn deleteButton;
}
