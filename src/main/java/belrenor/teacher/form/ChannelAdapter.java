/*
 * Feeds a ListView with one row per ChannelConfig in the owning ChannelListForm's channels list.
 * It reads that list live on every call, so the row count and contents follow it directly. Rows
 * are recycled through a ChannelViewHolder stored as the view tag. Each row's delete button
 * carries its position as a tag, which DeleteClickListener reads.
 */
package belrenor.teacher.form;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.network.ChannelConfig;
import belrenor.ui.NoTextImageBtn;

final class ChannelAdapter extends BaseAdapter {

	ChannelAdapter(ChannelListForm f) {
		channelForm = f;
	}

	final ChannelListForm channelForm;

	@Override
	public final int getCount() {
		return channelForm.channels.size();
	}

	@Override
	public final Object getItem(int position) {
		return channelForm.channels.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so ids shift whenever an earlier channel is removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup list) {
		ChannelViewHolder holder;
		if (convertView == null) {
			holder = new ChannelViewHolder(this);

			convertView = channelForm.inflater.inflate(
					R.layout.list_message_channel_item, null);

			holder.typeText = (TextView) convertView
					.findViewById(R.id.tvMsgChannelType);
			holder.lastMsgText = (TextView) convertView
					.findViewById(R.id.tvLastMsg);
			holder.lastTimeText = (TextView) convertView
					.findViewById(R.id.tvLastMsgTime);
			holder.deleteButton = (NoTextImageBtn) convertView
					.findViewById(R.id.btnDelMsgChannel);

			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}

		ChannelConfig channel = channelForm.channels.get(position);
		// The row title gets the size of targets appended; for example, label "Class A" with three
		// entries shows "Class A (3)".
		String count = " (" + channel.targets.size() + ")";
		holder.typeText.setText(channel.label + count);
		holder.lastMsgText.setText(channel.description);
		holder.lastTimeText.setText(channel.code);
		// Rewritten on every bind because a recycled row can be showing a different position than
		// before.
		holder.deleteButton.setTag(position);
		// Channels with enabled false show their last message in bold. slotBackToChannel and an
		// open chat set enabled back to true, which restores the normal face.
		if (!channel.enabled) {
			holder.lastMsgText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			holder.lastMsgText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		holder.lastMsgText.setEllipsize(TextUtils.TruncateAt.END);
		holder.lastMsgText.setSingleLine();
		
		// A fresh listener is attached on each bind; it reads the position from the button tag at
		// click time, not from this call.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
		return convertView;
	}

}
