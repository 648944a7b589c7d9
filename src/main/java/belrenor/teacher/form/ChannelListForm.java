/*
 * Shows the channel list screen: a ListView backed by ChannelAdapter over the channel list
 * obtained from NetworkService. It also provides lookups that find or create channels by their
 * member sets. findViews must run before the lookups and refresh calls, since it creates the
 * adapter and assigns channels, and all of those dereference both. Taps on rows are re-emitted
 * through clickEvent with the row position as an Integer.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.ChannelConfig;
import belrenor.network.ChannelType;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;

public final class ChannelListForm extends BaseController {
	ChannelAdapter channelAdapter;
	/**
	 * Assigned in findViews and null until then.
	 */
	ArrayList<ChannelConfig> channels;

	public EventDispatcher clickEvent = new EventDispatcher(Integer.class);
	public EventDispatcher deleteEvent = new EventDispatcher(Integer.class);

	public ChannelListForm(Activity a) {
		super(a);
	}

	/**
	 * Returns null for any index outside 0 to size-1 instead of throwing.
	 */
	public final ChannelConfig getChannel(int index) {
		if (index < channels.size() && index >= 0) {
			return channels.get(index);
		}
		return null;
	}

	/**
	 * Returns false if either list is empty or the sizes differ. Otherwise it returns true when
	 * every statusCode in list1 appears somewhere in list2. Duplicates are not counted, so codes
	 * [1,1,2] and [1,2,2] compare equal.
	 */
	private static boolean sameMembers(ArrayList<ClientStatus> list1,
			ArrayList<ClientStatus> list2) {
		if (!list1.isEmpty() && !list2.isEmpty() && list1.size() == list2.size()) {
			for (ClientStatus a : list1) {
				boolean checker = false;
				for (ClientStatus b : list2) {
					if (a.statusCode == b.statusCode) {
						checker = true;
						break;
					}
				}
				if (!checker) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Only member channels are compared; the first one whose items match by sameMembers is
	 * returned, and null means no match.
	 */
	public final ChannelConfig findChannel(ArrayList<ClientStatus> members) {
		for (ChannelConfig channel : channels) {
			if (channel.channelType != ChannelType.CHANNEL_TYPE_MEMBER) {
				continue;
			}
			if (sameMembers(channel.items, members)) {
				return channel;
			}
		}
		return null;
	}

	/**
	 * Keeps the all-members channel at index 0. When the list is empty it is created and appended;
	 * when slot 0 holds another type, a new one is inserted at the front. The member argument is
	 * never read, and the adapter is not notified here.
	 */
	public final ChannelConfig getAllMembersChannel(ClientStatus member) {
		ChannelConfig channel;
		if (channels.isEmpty()) {
			channel = new ChannelConfig();
			channel.channelType = ChannelType.CHANNEL_TYPE_ALLMEMBERS;
			channels.add(channel);
		} else {
			channel = channels.get(0);
			if (channel.channelType != ChannelType.CHANNEL_TYPE_ALLMEMBERS) {
				channel = new ChannelConfig();
				channel.channelType = ChannelType.CHANNEL_TYPE_ALLMEMBERS;
				channels.add(0, channel);
			}
		}
		return channel;
	}

	public final void addChannel(ChannelConfig channel) {
		channels.add(channel);
		channelAdapter.notifyDataSetChanged();
	}

	/**
	 * Matches only single-member channels whose one item has the member's statusCode, so group
	 * channels that include this member are skipped.
	 */
	public final ChannelConfig findMemberChannel(ClientStatus member) {
		for (ChannelConfig channel : channels) {
			if (channel.channelType != ChannelType.CHANNEL_TYPE_MEMBER) {
				continue;
			}
			if (channel.items.size() == 1
					&& channel.items.get(0).statusCode == member.statusCode) {
				return channel;
			}
		}
		return null;
	}

	private ListView listView;

	@Override
	public final void createView() {
		// 消息列表页面布局
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_message_channel,
				null);
	}

	@Override
	public final void onServiceConnected(Service svc) {
	}

	@Override
	public final void unbindService() {
	}

	@Override
	public final void findViews() {
		channelAdapter = new ChannelAdapter(this);
		channels = NetworkService.getSharedChannelList();
		listView = (ListView) rootView.findViewById(R.id.listChatChannel);
		listView.setAdapter(channelAdapter);
	}

	@Override
	public final void bindListeners() {
		listView.setOnItemClickListener(new ChannelItemClickListener(this));
	}

	/**
	 * Removes only the first channel whose targets list is empty, then stops. It does not notify
	 * the adapter, so slotBackToChannel follows it with refreshChannels.
	 */
	public final void removeEmptyChannel() {
		for (int index = 0; index < channels.size(); ++index) {
			if (channels.get(index).targets.isEmpty()) {
				channels.remove(index);
				break;
			}
		}
	}

	/**
	 * Makes the adapter re-read the list, then asks the ListView to lay out again; refreshList
	 * does only the layout step.
	 */
	public final void refreshChannels() {
		channelAdapter.notifyDataSetChanged();
		requestListLayout();
	}

	@Override
	public final void onVisibilityChanged(boolean shown) {
	}

	public final void refreshList() {
		requestListLayout();
	}

	@Override
	public final void initData() {
	}

	private void requestListLayout() {
		listView.requestLayout();
	}
}
