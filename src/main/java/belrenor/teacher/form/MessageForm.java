/*
 * Runs the messaging screen. It has a center area that swaps between the channel list and a chat
 * history view, a recipient label, an input capped at 400 characters, and send and quick-reply
 * buttons. Outgoing text goes through sendMessage, which appends it to the current channel, or to
 * the all-members channel when none is selected, and passes it to NetworkService. Incoming chat
 * arrives through slotChatMessage and is filed into a per-sender channel. currentChannel is the
 * state the slots read and reset, and they rely on findViews and initData having created the child
 * forms and labels.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import belrenor.classroom.teacher.R;
import belrenor.liba.BaseController;
import belrenor.network.ChannelConfig;
import belrenor.network.ChannelMember;
import belrenor.network.ChannelType;
import belrenor.network.ClientStatus;
import belrenor.network.MessageInfo;
import belrenor.network.NetworkService;
import belrenor.ui.HorizontalFlipLayout;
import belrenor.ui.MyEditText;
import belrenor.ui.StyleButton;
import belrenor.ux.minibar.MessageHistoryView;
import belrenor.ux.minibar.MinibarPanel;

public final class MessageForm extends BaseController {
	NetworkService networkService;
	// 发送和接收消息的main布局
	ViewGroup contentLayout;
	ChannelListForm channelForm;
	MessageHistoryView chatForm;

	// 接收的消息
	TextView receiveText;
	// 编辑要发送的消息
	MyEditText sendInput;
	// 发送
	private StyleButton sendButton;
	// 快捷
	private StyleButton quickButton;

	// 处理快捷消息
	CharSequence[] quickItems;
	AlertDialog quickDialog;
	String senderLabel;

	// 存储当前聊天记录的channel
	ChannelConfig currentChannel;

	/**
	 * Builds the quick-reply dialog once from the eleven frm_message_teachinfo strings. Picking an
	 * item only copies its text into the input through QuickItemClickListener; it does not send
	 * it.
	 */
	public MessageForm(Activity activity) {
		super(activity);

		// 快捷回复
		AlertDialog.Builder builder = MinibarPanel.createDialogBuilder(activity);
		quickItems = new CharSequence[] {
				context.getString(R.string.frm_message_teachinfo_1),
				context.getString(R.string.frm_message_teachinfo_2),
				context.getString(R.string.frm_message_teachinfo_3),
				context.getString(R.string.frm_message_teachinfo_4),
				context.getString(R.string.frm_message_teachinfo_5),
				context.getString(R.string.frm_message_teachinfo_6),
				context.getString(R.string.frm_message_teachinfo_7),
				context.getString(R.string.frm_message_teachinfo_8),
				context.getString(R.string.frm_message_teachinfo_9),
				context.getString(R.string.frm_message_teachinfo_10),
				context.getString(R.string.frm_message_teachinfo_11)
				};

		builder.setItems(quickItems, new QuickItemClickListener(this));

		quickDialog = builder.create();
		quickDialog.setCancelable(true);
		quickDialog.setCanceledOnTouchOutside(true);
		quickButton.setDialog(quickDialog);
	}

	/**
	 * Callers pass the sender as id, the text as content and the timestamp as name. The content is
	 * stored in address, and selected records whether the line was sent from this side.
	 */
	static ChannelMember createMessage(String id, String content, String name,
			boolean mine) {
		ChannelMember member = new ChannelMember();
		member.id = id;
		member.name = name;
		member.address = content;
		member.selected = mine;
		return member;
	}

	/**
	 * With no current channel, the text goes to the all-members channel and scores stays null.
	 * Otherwise scores holds each recipient's statusCode; for example, items with codes 4 and 7
	 * give [4, 7]. The line is added to the channel's history and shown before the data is handed
	 * to NetworkService.
	 */
	void sendMessage(String content) {
		int scores[] = null;
		ChannelConfig channel;
		if (currentChannel == null) {
			channel = channelForm.getAllMembersChannel(null);
			channel.label = allMembersLabel;
		} else {
			channel = currentChannel;
			scores = new int[channel.items.size()];
			int i = 0;
			for (ClientStatus target : channel.items) {
				scores[i++] = target.statusCode;
			}
		}

		String current = getTimestamp();

		// 发送消息
		String label = channel.label;
		ChannelMember chat = createMessage(senderLabel, content, current, true);

		// description and code hold the last message and its time, which ChannelAdapter shows in
		// the channel's row.
		channel.description = content;
		channel.code = current;
		// 发送消息之后要在后面加上内容
		channel.targets.add(chat);
		receiveText.setText(channel.label);
		// 发送消息之后刷新聊天消息
		chatForm.showHistory(channel);
		contentLayout.removeAllViews();
		contentLayout.addView(chatForm.getRootView());

		networkService.sendScreenData(scores, content);
	}

	/**
	 * Formats the current date and time in the default locale's medium style and wraps the result
	 * in parentheses.
	 */
	static String getTimestamp() {
		long timestamp = Calendar.getInstance().getTimeInMillis();
		Date now = new Date(timestamp);
		DateFormat dateFormat = DateFormat.getDateTimeInstance(
				DateFormat.MEDIUM, DateFormat.MEDIUM);
		String current = "(" + dateFormat.format(now).toString() + ")";
		return current;
	}

	@Override
	public final void createView() {
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_message, null);
	}

	/**
	 * The chat signal is connected by method name, so slotChatMessage must keep exactly that name
	 * and parameter list to receive messages.
	 */
	@Override
	public final void onServiceConnected(Service svc) {
		networkService = (NetworkService) svc;
		networkService.chatSignalShown.connect(this, "slotChatMessage");
	}

	String allMembersLabel;

	/**
	 * A null member list clears the selection and shows the channel list under the all-members
	 * label. Otherwise an existing member channel with the same statusCodes is reused; failing
	 * that, a new one is created with the members' display names appended to its label, separated
	 * by commas. The channel's history is then shown, and the channel becomes currentChannel.
	 */
	public final void selectChannel(ArrayList<ClientStatus> members) {
		// 未选择成员时显示消息列表
		if (members == null) {
			currentChannel = null;
			if (currentChannel == null) {
				currentChannel = null;
				receiveText.setText(allMembersLabel);
				// 显示消息列表
				contentLayout.removeAllViews();
				contentLayout.addView(channelForm.getView());

			} else {

				currentChannel.label = "";
				int count = currentChannel.items.size();
				for (int i = 0; i < count; i++) {
					currentChannel.label += currentChannel.items.get(i).displayName;
					if (i < count - 1) {
						currentChannel.label += ",";
					}
				}
				receiveText.setText(currentChannel.label);
				// 刷新消息列表
				chatForm.showHistory(currentChannel);
				contentLayout.removeAllViews();
				contentLayout.addView(chatForm.getRootView());
			}
			return;
		}

		ChannelConfig channel = channelForm.findChannel(members);
		if (channel == null) {
			channel = new ChannelConfig();
			channel.channelType = ChannelType.CHANNEL_TYPE_MEMBER;
			{
				int count = members.size();
				for (int i = 0; i < count; i++) {
					channel.label += members.get(i).displayName;
					if (i < count - 1) {
						channel.label += ",";
					}
				}
			}
			channel.description = "";
			channel.code = "";
			// The caller's list itself becomes the channel's items, so later changes to that list
			// also change the channel.
			channel.items = members;
			channelForm.addChannel(channel);
		}
		receiveText.setText(channel.label);
		// 刷新消息列表
		chatForm.showHistory(channel);
		contentLayout.removeAllViews();
		contentLayout.addView(chatForm.getRootView());

		currentChannel = channel;
	}

	@Override
	public final void onVisibilityChanged(boolean shown) {
		if (shown) {
			refreshViews();
		}
	}

	/**
	 * The channel list is the initial center content. The events below are connected by method
	 * name, so slotClickChannelItem, slotDeleteChannelItem and slotBackToChannel must keep their
	 * names.
	 */
	@Override
	public final void findViews() {
		// 找到消息的layout
		contentLayout = (ViewGroup) rootView
				.findViewById(R.id.layoutCenterContent);
		channelForm = new ChannelListForm(activity);
		chatForm = new MessageHistoryView(activity);
		// 找到接收到的消息控件
		receiveText = (TextView) rootView.findViewById(R.id.tvReceive);
		// 输入发送编辑框
		sendInput = (MyEditText) rootView.findViewById(R.id.editSend);
		sendButton = (StyleButton) rootView.findViewById(R.id.btnSend);
		quickButton = (StyleButton) rootView.findViewById(R.id.btnQuick);

		// 初始化, 添加消息列表布局
		contentLayout.addView(channelForm.getView());

		// 限制EditText的输入文本个数
		sendInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				400) });
		sendInput.setHint(R.string.frm_message_editdefault);

		// 消息列表页面点击控件的事件
		channelForm.clickEvent.connect(this, "slotClickChannelItem");
		channelForm.deleteEvent.connect(this, "slotDeleteChannelItem");

		// 聊天记录返回的事件
		chatForm.cloudList.connect(this, "slotBackToChannel");
	}

	@Override
	public final void bindListeners() {
		// 发送消息
		sendButton.setOnClickListener(new SendClickListener(this));

		// 快捷方式
		quickButton.setOnClickListener(new QuickClickListener(this));
	}

	@Override
	public final void initData() {
		senderLabel = context.getString(R.string.frm_message_sender_me);
		allMembersLabel = context.getString(R.string.frm_message_allmembers);
	}

	/**
	 * sendMessage dereferences networkService, so sending is not possible after this until
	 * onServiceConnected runs again.
	 */
	@Override
	public final void unbindService() {
		networkService.chatSignalShown.disconnect(this);
		networkService = null;
	}

	public final void refreshViews() {
		channelForm.refreshList();
		chatForm.refreshLayout();
	}

	public final void clearChannel() {
		currentChannel = null;
	}

	public final HorizontalFlipLayout getFlipLayout() {
		return (HorizontalFlipLayout) rootView;
	}

	/**
	 * Marks the open channel as read by setting enabled to true, and removes an empty channel if
	 * the open one has no messages. It then returns to the channel list under the all-members
	 * label.
	 */
	public final void slotBackToChannel() {
		if (currentChannel != null) {
			currentChannel.enabled = true;
			if (currentChannel.targets.isEmpty()) {
				channelForm.removeEmptyChannel();
			}
		}
		currentChannel = null;
		receiveText.setText(allMembersLabel);
		// 更新消息, 主要更新未读消息的设置为已读
		channelForm.refreshChannels();
		contentLayout.removeAllViews();
		contentLayout.addView(channelForm.getView());
	}

	/**
	 * Files an incoming message into the sender's single-member channel, creating one when
	 * findMemberChannel returns null. enabled is set to false so the row shows bold until the chat
	 * is opened. If the channel is the one on screen, enabled is flipped back to true and the
	 * history is shown again, with the view swap posted through runOnUiThread.
	 */
	public final void slotChatMessage(ClientStatus user, MessageInfo mi) {
		// 消息接收到来的通知
		String current = getTimestamp();
		String label = user.displayName;
		ChannelMember chat = createMessage(user.displayName, mi.text, current,
				false);

		// 在对应的消息列表找到对应的通道
		ChannelConfig channel = channelForm.findMemberChannel(user);
		if (channel == null) {
			// 没有找到创建一个新通道
			channel = new ChannelConfig();
			channel.channelType = ChannelType.CHANNEL_TYPE_MEMBER;
			channel.enabled = false;
			channel.label = user.displayName;
			channel.description = mi.text;
			channel.code = current;

			channel.items.add(user);
			// 接收的消息内容
			channel.targets.add(chat);
			// addChannel notifies the adapter itself, while the existing-channel branch below
			// calls refreshChannels explicitly.
			channelForm.addChannel(channel);
		} else {
			channel.enabled = false;
			channel.label = user.displayName;
			channel.description = mi.text;
			channel.code = current;
			// 接收的消息内容
			channel.targets.add(chat);
			channelForm.refreshChannels();
		}
		if (channel == currentChannel) {
			channel.enabled = true;
			// 刷新消息
			chatForm.showHistory(channel);
			activity.runOnUiThread(new RefreshViewRunnable(this));
		}
	}

	/**
	 * Opens the tapped channel's history. position must be in range, because getChannel returns
	 * null otherwise and channel is dereferenced. Tapping the all-members channel leaves
	 * currentChannel null, which makes sendMessage route to all members; any other channel becomes
	 * currentChannel.
	 */
	public final void slotClickChannelItem(Integer position) {
		// 当选择项改变的时候触发该方法
		ChannelConfig channel = channelForm.getChannel(position);
		// 先更新聊天历史记录列表
		chatForm.showHistory(channel);
		// 更新之前显示历史记录区域
		receiveText.setText(channel.label);
		// 把聊天历史记录列表装入到当前的布局中
		contentLayout.removeAllViews();
		contentLayout.addView(chatForm.getRootView());

		if (channel.channelType == ChannelType.CHANNEL_TYPE_ALLMEMBERS) {
			currentChannel = null;
		} else {
			currentChannel = channel;
		}
	}

	public final void slotDeleteChannelItem(Integer position) {
	}
}
