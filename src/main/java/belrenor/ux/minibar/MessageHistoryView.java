package belrenor.ux.minibar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.network.ChannelConfig;
import belrenor.network.ChannelMember;
import belrenor.ui.ItemsAdapter;

/**
 * The history of one channel, in the minibar's and the classroom's message panels: each message
 * as sender and time over its text (ChannelMember id, name, address). The back button fires cloudList with no arguments.
 */
public final class MessageHistoryView {
	public final EventDispatcher cloudList = new EventDispatcher();

	private final LayoutInflater inflater;
	private final ViewGroup rootView;
	private final ListView listView;
	private final HistoryAdapter adapter = new HistoryAdapter();

	public MessageHistoryView(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so getRootView must be added to a container before anything
		// shows.
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_minibar_message_history, null);
		listView = (ListView) rootView.findViewById(R.id.listChatHistory);
		listView.setAdapter(adapter);
		rootView.findViewById(R.id.btnBack).setOnClickListener(new BackClickListener());
	}

	public final ViewGroup getRootView() {
		return rootView;
	}

	public final void showHistory(ChannelConfig channel) {
		// The adapter reads channel.targets itself, so later changes to that list show after the
		// next notifyDataSetChanged.
		adapter._items = channel.targets;
		adapter.notifyDataSetChanged();
		// Jumps to the last row so the end of the history is in view after each refresh.
		listView.setSelection(adapter.getCount() - 1);
	}

	public final void refreshLayout() {
		listView.requestLayout();
	}

	private final class BackClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			cloudList.dispatch();
		}
	}

	private final class HistoryAdapter extends ItemsAdapter<ChannelMember> {
		HistoryAdapter() {
			// Starts with no item list; showHistory sets one.
			super(null);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when there is none to reuse; a reused row is refilled
				// below, so every field must be set each time.
				convertView = inflater.inflate(R.layout.list_minibar_message_history_item, null);
			}
			ChannelMember message = getItem(position);
			((TextView) convertView.findViewById(R.id.tvMsgSender)).setText(message.id + " " + message.name);
			((TextView) convertView.findViewById(R.id.tvMsgText)).setText(message.address);
			return convertView;
		}
	}
}
