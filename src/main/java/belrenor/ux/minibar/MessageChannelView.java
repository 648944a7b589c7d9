package belrenor.ux.minibar;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.ChannelConfig;
import belrenor.network.ChannelType;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.ui.ItemsAdapter;

/**
 * The message panel's channel list, built on the service: the shared channel list of
 * NetworkService, one row per channel (name with message count, last message, its time). A row
 * click fires clickSignal with its position.
 */
final class MessageChannelView {
	public final EventDispatcher clickSignal = new EventDispatcher(Integer.class);
	public final EventDispatcher deleteSignal = new EventDispatcher(Integer.class);

	private final LayoutInflater inflater;
	private final ViewGroup rootView;
	private final ListView listView;
	private final ChannelListAdapter adapter;
	final ArrayList<ChannelConfig> channels;

	MessageChannelView(NetworkService service) {
		inflater = LayoutInflater.from(service);
		// With a null parent, the layout's root keeps no parent layout parameters.
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_message_channel, null);
		// The adapter is built on this same list, so every change here must be followed by
		// notifyDataSetChanged.
		channels = NetworkService.getSharedChannelList();
		listView = (ListView) rootView.findViewById(R.id.listChatChannel);
		adapter = new ChannelListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChannelClickListener());
	}

	public final ViewGroup getRootView() {
		return rootView;
	}

	/** Keeps the all-members channel at index 0, creating it there if absent. */
	public final ChannelConfig getAllMembersChannel(ClientStatus member) {
		ChannelConfig channel;
		// Only index 0 is checked. An all-members channel anywhere else is not found, and a new
		// one is put in front.
		if (channels.isEmpty() || channels.get(0).channelType != ChannelType.CHANNEL_TYPE_ALLMEMBERS) {
			channel = new ChannelConfig();
			channel.channelType = ChannelType.CHANNEL_TYPE_ALLMEMBERS;
			channels.add(0, channel);
			adapter.notifyDataSetChanged();
		} else {
			channel = channels.get(0);
		}
		return channel;
	}

	/** The one-to-one channel of this member (same statusCode), or null. */
	public final ChannelConfig findSingleMemberChannel(ClientStatus member) {
		for (ChannelConfig channel : channels) {
			// One-to-one means exactly one item, so group channels that include the member never
			// match.
			if (channel.channelType == ChannelType.CHANNEL_TYPE_MEMBER && channel.items.size() == 1
					&& channel.items.get(0).statusCode == member.statusCode) {
				return channel;
			}
		}
		return null;
	}

	public final void addChannel(ChannelConfig channel) {
		channels.add(channel);
		adapter.notifyDataSetChanged();
	}

	/** Null for an index out of range. */
	public final ChannelConfig getChannel(int index) {
		if (index >= 0 && index < channels.size()) {
			return channels.get(index);
		}
		return null;
	}

	/** Removes the first channel that holds no messages. */
	public final void removeEmptyChannel() {
		for (int i = 0; i < channels.size(); i++) {
			// Empty means targets is empty. Only the first match goes, and the adapter is told
			// even when nothing was removed.
			if (channels.get(i).targets.isEmpty()) {
				channels.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	public final void refresh() {
		adapter.notifyDataSetChanged();
		// Rebinds the rows, then asks for a new layout in case row heights changed.
		refreshLayout();
	}

	public final void refreshLayout() {
		listView.requestLayout();
	}

	private final class ChannelClickListener implements AdapterView.OnItemClickListener {
		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			clickSignal.dispatch(Integer.valueOf(position));
		}
	}

	private final class ChannelListAdapter extends ItemsAdapter<ChannelConfig> {
		ChannelListAdapter() {
			super(channels);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_message_channel_item, null);
			}
			ChannelConfig channel = getItem(position);
			TextView typeText = (TextView) convertView.findViewById(R.id.tvMsgChannelType);
			TextView lastMsgText = (TextView) convertView.findViewById(R.id.tvLastMsg);
			TextView lastTimeText = (TextView) convertView.findViewById(R.id.tvLastMsgTime);
			// Shows the label and targets count, for example "Class A (3)".
			typeText.setText(channel.label + " (" + channel.targets.size() + ")");
			lastMsgText.setText(channel.description);
			lastTimeText.setText(channel.code);
			// Unread channels (enabled false) show their last message in bold.
			lastMsgText.setTypeface(Typeface.defaultFromStyle(channel.enabled ? Typeface.NORMAL : Typeface.BOLD));
			lastMsgText.setEllipsize(TextUtils.TruncateAt.END);
			lastMsgText.setSingleLine();
			View deleteButton = convertView.findViewById(R.id.btnDelMsgChannel);
			// The tag holds the position at bind time, so the delete index refers to the list as
			// last drawn.
			deleteButton.setTag(position);
			deleteButton.setOnClickListener(new DeleteClickListener());
			return convertView;
		}
	}

	private final class DeleteClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			// Only reports the index; removing the channel is left to the listeners.
			deleteSignal.dispatch((Integer) v.getTag());
		}
	}
}
