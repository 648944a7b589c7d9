package belrenor.teacher.form;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.ChannelConfig;
import belrenor.network.ChannelMember;

/**
 * The message page's history of one channel: each message as its sender and time over its text
 * (ChannelMember id, name, address). The back button fires invoker with no arguments.
 */
public final class MessageHistoryPage extends BaseController {
	public final EventDispatcher invoker = new EventDispatcher();

	private ListView listView;
	private HistoryAdapter adapter;
	private ArrayList<ChannelMember> messages;

	public MessageHistoryPage(Activity activity) {
		super(activity);
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_minibar_message_history, null);
	}

	@Override
	public final void findViews() {
		listView = (ListView) rootView.findViewById(R.id.listChatHistory);
		adapter = new HistoryAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public final void bindListeners() {
		rootView.findViewById(R.id.btnBack).setOnClickListener(new BackClickListener());
	}

	public final ViewGroup getRootView() {
		return rootView;
	}

	/** Shows the messages of the channel, the last one in view. */
	public final void refreshMessages(ChannelConfig channel) {
		messages = channel.targets;
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
	}

	public final void relayoutList() {
		listView.requestLayout();
	}

	private final class BackClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			invoker.dispatch();
		}
	}

	private final class HistoryAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return messages == null ? 0 : messages.size();
		}

		@Override
		public final Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_minibar_message_history_item, null);
			}
			ChannelMember message = messages.get(position);
			((TextView) convertView.findViewById(R.id.tvMsgSender)).setText(message.id + " " + message.name);
			((TextView) convertView.findViewById(R.id.tvMsgText)).setText(message.address);
			return convertView;
		}
	}
}
