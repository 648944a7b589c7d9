/*
 * Builds a chat panel from the frm_minibar_message layout for a NetworkService. Its centre area
 * shows either a channel list or one channel's message history. Incoming chat signals reach
 * slotChatMessage, which files each message under a channel for its sender. sendMessage appends
 * the local user's message to the current channel, or to an all-members channel when none is open,
 * and passes it to TeacherJNIBinder. currentChannel is the shared state that decides where sends
 * go and which history is on screen. Static helpers cover timestamps, message records, file
 * copying, reading and writing, and path-name parsing.
 */
package belrenor.ux.minibar;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import belrenor.classroom.teacher.R;
import belrenor.network.ChannelConfig;
import belrenor.network.ChannelMember;
import belrenor.network.ChannelType;
import belrenor.network.ClientStatus;
import belrenor.network.MessageInfo;
import belrenor.network.NetworkService;
import belrenor.network.TeacherJNIBinder;
import belrenor.ui.HorizontalFlipLayout;
import belrenor.ui.MyEditText;
import belrenor.ui.StyleButton;
import belrenor.ux.teacher.answersheet.ByteData;
import belrenor.ux.teacher.answersheet.FileHeader;

public class FileNameUtil {

	/**
	 * Leaves the service and all views unset; only the NetworkService constructor builds the
	 * panel.
	 */
	public FileNameUtil() {
	}
	
	/***********************************************************/
	// UI
	
	private Resources resources;
	private LayoutInflater inflater;
	private ViewGroup rootView;
	ViewGroup centerContent;
	MessageChannelView channelList;
	MessageHistoryView chatList;
	TextView receiveText;
	MyEditText sendEdit;
	NetworkService service;
	private StyleButton sendButton;
	private StyleButton quickButton;
	String senderMe;
	String allMembers;
	CharSequence[] teachInfoItems;
	AlertDialog quickDialog;
	
	/**
	 * The channel whose history is open. Null means the all-members view, where sends carry no
	 * target host ids.
	 */
	ChannelConfig currentChannel;
	
	/***********************************************************/
	// Method
	
	public FileNameUtil(NetworkService service) {
		
		this.service = service;
				
		resources = service.getResources();
		inflater = LayoutInflater.from(service);
		
		// Order matters here. rootView must be inflated before bindViews looks up its children,
		// and bindViews must assign quickButton before prepareTeachInfoItems gives it the dialog.
		inflateRoot();
				
		bindViews();
		bindButtonListeners();
		loadStrings();
		prepareTeachInfoItems();			
		
		// The slot is given by name as a string, so it must stay in step with the public method
		// slotChatMessage.
		this.service.chatSignalPaused.connect(this, "slotChatMessage");
	}
	
	private void inflateRoot() {
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_minibar_message, null);
	}
	
	private void bindViews() {
		centerContent = (ViewGroup) rootView.findViewById(R.id.layoutCenterContent);
		channelList = new MessageChannelView(service);
		chatList = new MessageHistoryView(service);
		
		receiveText = (TextView) rootView.findViewById(R.id.tvReceive);
		sendEdit = (MyEditText) rootView.findViewById(R.id.editSend);
		sendButton = (StyleButton) rootView.findViewById(R.id.btnSend);
		quickButton = (StyleButton) rootView.findViewById(R.id.btnQuick);
			
		// The channel list is the first centre view; chatList replaces it only when a channel is
		// opened or a message is sent.
		centerContent.addView(channelList.getRootView());
		
		// Caps typed messages at 400 characters.
		sendEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(400) });
		sendEdit.setHint(R.string.frm_message_editdefault);
		
		channelList.clickSignal.connect(this, "slotClickChannelItem");
		channelList.deleteSignal.connect(this, "slotDeleteChannelItem");
		chatList.cloudList.connect(this, "slotBackToChannel");
				
		rootView.setOnClickListener(new ChannelInputClickListener(this));
	}
	
	private void bindButtonListeners() {
		sendButton.setOnClickListener(new SendMessageClickListener(this));
		quickButton.setOnClickListener(new ShowMenuClickListener(this));
	}
	
	private void loadStrings() {
		senderMe = resources.getString(R.string.frm_message_sender_me
				);
		allMembers = resources.getString(R.string.frm_message_allmembers
				);
	}
	
	private void prepareTeachInfoItems() {
		AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
	    
		// Eleven canned replies. The index chosen in the dialog selects from this array in
		// QuickReplyClickListener.
		teachInfoItems = new CharSequence[]{
				resources.getString(R.string.frm_message_teachinfo_1),
				resources.getString(R.string.frm_message_teachinfo_2),
				resources.getString(R.string.frm_message_teachinfo_3),
				resources.getString(R.string.frm_message_teachinfo_4),
				resources.getString(R.string.frm_message_teachinfo_5),
				resources.getString(R.string.frm_message_teachinfo_6),
				resources.getString(R.string.frm_message_teachinfo_7),
				resources.getString(R.string.frm_message_teachinfo_8),
				resources.getString(R.string.frm_message_teachinfo_9),
				resources.getString(R.string.frm_message_teachinfo_10),
				resources.getString(R.string.frm_message_teachinfo_11)};		
		
		builder.setItems(teachInfoItems, new QuickReplyClickListener(this));		
		
		quickDialog = builder.create();
		// The builder uses the service's context, which has no activity window, so the dialog is
		// given a system-alert window type.
		quickDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	    quickDialog.setCancelable(true);
	    quickDialog.setCanceledOnTouchOutside(true);
	    
	    quickButton.setDialog(quickDialog);
	}	
	
	/***********************************************************/
	// Message
	
	void sendMessage(String message) {
		
		// toHostIds stays null for all members. Otherwise it holds each member's statusCode in
		// channel order; for example, members with codes 7 and 9 give {7, 9}.
		int[] toHostIds = null;
		ChannelConfig activeChannel = null;
		
		if (currentChannel == null) {
			// The label is overwritten with the all-members string on every send to that channel.
			activeChannel = channelList.getAllMembersChannel(null);
			activeChannel.label = allMembers;
		} else {
			activeChannel = currentChannel;
			
			toHostIds = new int[activeChannel.items.size()];
			
			Iterator<ClientStatus> it = activeChannel.items.iterator();
			int i = 0;
			while (it.hasNext()) {
				toHostIds[i++] = it.next().statusCode;
			}
		}
		
		String timeCode = currentTimestamp();
		String temp = activeChannel.label;
		
		ChannelMember memberItem
			= newMessage(senderMe, message, timeCode, true);
		
		// Records the last message text and its timestamp on the channel itself.
		activeChannel.description = message;
		activeChannel.code = timeCode;
		
		activeChannel.targets.add(memberItem);
		
		receiveText.setText(activeChannel.label);
		chatList.showHistory(activeChannel);
		
		// After sending, the centre switches to the history of the channel just used.
		centerContent.removeAllViews();
		centerContent.addView(chatList.getRootView());
		
		TeacherJNIBinder.sendChatMessage(toHostIds, message);
	}
	
	/**
	 * Writes the whole data array; length is used only to reject zero. Returns false on null data,
	 * zero length or any I/O error.
	 */
	public static boolean writeBytes(byte[] data,  int length, String localpath) {
		boolean result = false;
		
		if (data == null || length == 0)
			return false;
		
		try {
			FileOutputStream fos = new FileOutputStream(localpath);
			fos.write(data);
			fos.flush();
			fos.close();
			
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	private void clearCurrentChannel() {
		currentChannel = null;
	}
	
	private void clearChannels() {
		channelList.refreshLayout();
		chatList.refreshLayout();
	}
	
	/**
	 * Whatever list is passed, this clears currentChannel, sets the all-members title and shows
	 * the channel list.
	 */
	public final void updateChannelTitle(ArrayList<ClientStatus> membersList) {
		refreshChannelInfoWhenMembersChange(membersList);
	}
	
	private void refreshChannelInfoWhenMembersChange(ArrayList<ClientStatus> membersList) {		
		currentChannel = null;

		if (currentChannel == null) {
			currentChannel = null;
			receiveText.setText(allMembers);
			
			centerContent.removeAllViews();
			centerContent.addView(channelList.getRootView());
		} else {
			currentChannel.label = "";
			int size = currentChannel.items.size();
			for (int i = 0; i < size; i++) {
				currentChannel.label += currentChannel.items.get(i).displayName;
				if (i < (size - 1)) {
					currentChannel.label += ",";
				}
			}
			
			receiveText.setText(currentChannel.label);
			chatList.showHistory(currentChannel);
			
			centerContent.removeAllViews();
			centerContent.addView(chatList.getRootView());
		}
	}
	
	private HorizontalFlipLayout getFlipLayout() {
		return (HorizontalFlipLayout)rootView;
	}
	
	/***********************************************************/
	// Get View
	
	public final ViewGroup getContentView() {
		return rootView;
	}
	
	/***********************************************************/
	// Slot
	
	public final void slotChatMessage(ClientStatus status, MessageInfo message) {
		
		// Each incoming message is filed under the sender's single-member channel, which is
		// created on the sender's first message.
		String timeCode = currentTimestamp();
		String temp = status.displayName;
		
		ChannelMember memberItem 
			= newMessage(status.displayName, message.text, timeCode, false);
		
		// On each arrival enabled is set false. It becomes true again only if this channel is the
		// open one, or when slotBackToChannel leaves it.
		ChannelConfig channel = channelList.findSingleMemberChannel(status);
		if (channel == null) {
			channel = new ChannelConfig();
			channel.channelType = ChannelType.CHANNEL_TYPE_MEMBER;
			channel.enabled = false;
			channel.label = status.displayName;
			channel.description = message.text;
			channel.code = timeCode;
			
			channel.items.add(status);
			channel.targets.add(memberItem);
			
			channelList.addChannel(channel);
		} else {
			channel.enabled = false;
			channel.label = status.displayName;
			channel.description = message.text;
			channel.code = timeCode;
			
			channel.targets.add(memberItem);
			
			channelList.refresh();
		}
		
		// The history is redrawn only when the sender's channel is the one currently open.
		if (channel == currentChannel) {
			channel.enabled = true;
			chatList.showHistory(channel);
			
			centerContent.removeAllViews();
			centerContent.addView(chatList.getRootView());
		}
	}
	
	/**
	 * Opens the tapped channel's history. Picking the all-members channel leaves currentChannel
	 * null, so later sends go to all members with no host ids.
	 */
	public final void slotClickChannelItem(Integer index) {
		ChannelConfig config = channelList.getChannel(index);
				
		chatList.showHistory(config);
		receiveText.setText(config.label);
		
		centerContent.removeAllViews();
		centerContent.addView(chatList.getRootView());
		
		if (config.channelType == ChannelType.CHANNEL_TYPE_ALLMEMBERS) {
			currentChannel = null;
		} else {
			currentChannel = config;
		}
	}
	
	public final void slotDeleteChannelItem(Integer status) {
		
	}
	
	/**
	 * Marks the channel being left as enabled and removes it through removeEmptyChannel if it
	 * holds no messages. Then it returns to the channel list under the all-members title.
	 */
	public final void slotBackToChannel() {
		
		if (currentChannel != null) {
			currentChannel.enabled = true;
			
			if (currentChannel.targets.isEmpty()) {
				channelList.removeEmptyChannel();
			}
		}
		
		currentChannel = null;
		
		receiveText.setText(allMembers);		
		channelList.refresh();
		
		centerContent.removeAllViews();
		centerContent.addView(channelList.getRootView());
	}
	
	/**
	 * The current local date and time in the default locale's medium format, wrapped in
	 * parentheses.
	 */
	static String currentTimestamp() {
		long now = Calendar.getInstance().getTimeInMillis();
		Date date = new Date(now);
		DateFormat format
			= DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		return "(" + format.format(date).toString() + ")";
	}
	
	/**
	 * Reuses ChannelMember fields: id holds the sender, name the timestamp, address the text, and
	 * selected whether this side sent the message.
	 */
	static ChannelMember newMessage(String sender, String info, String time, boolean isMe) {
		ChannelMember member = new ChannelMember();
		
		member.id = sender;
		member.name = time;
		member.address = info;
		member.selected = isMe;
		
		return member;
	}
	
	/**
	 * targetDir is the destination file itself, and only its parent must exist. Returns false for
	 * a missing, non-file or unreadable source, a missing parent, an existing target without
	 * overwrite, or any copy error. Data is copied in 1024-byte chunks.
	 */
	public static boolean copyFile(File src, File targetDir, boolean overwrite) {
		boolean result = false;
		if (!src.exists() || !src.isFile() || !src.canRead()) {
			return false;
		}
		File targetFile = targetDir;
		if (!targetDir.getParentFile().exists()) {
			return false;
		}

		if (targetFile.exists() && !overwrite) {
			return false;
		}

		if (targetFile.exists() && overwrite) {
			targetFile.delete();
		}

		try {
			FileInputStream fosFrom = new FileInputStream(src);
			FileOutputStream fosTo = new FileOutputStream(targetFile);
			byte bt[] = new byte[1024];
			int c;
			while ((c = fosFrom.read(bt)) > 0) {
				fosTo.write(bt, 0, c);
			}

			fosFrom.close();
			fosTo.close();
			result = true;
		} catch (Exception e) {

			Log.d("java-hh", e.getMessage());
		}
		return result;
	}

	public static boolean copyFile(String srcString, String tarString, boolean overwrite) {
		File src = new File(srcString);
		File targetFile = new File(tarString);
		return (copyFile(src, targetFile, overwrite));
	}
	/**
	 * Returns FileInputStream.available() for an existing file, and 0 when the file is absent or
	 * an I/O error occurs.
	 */
	public static long fileLength(File file) {
		long result = 0;
		try {
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				result = fis.available();
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sizes a buffer from fileLength, reads into it, stores it in destination and returns that
	 * size. Returns 0 if the file cannot be opened.
	 */
	public static int readFileInto(ByteData destination, String localpath) {
		int result = 0;

		try {
			File file = new File(localpath);
			DataInputStream dis = new DataInputStream(new BufferedInputStream(
					new FileInputStream(file)));

			result = (int) fileLength(file);

			byte[] bytes = new byte[result];

			dis.read(bytes);
			destination.length = bytes.length;
			destination.data = bytes;
			dis.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Strips directories and only the last extension, so "/a/b/c.tar.gz" gives "c.tar"; an empty
	 * path gives "".
	 */
	public static String getBaseName(String path) {
		String result = "";
		if (path.isEmpty()) {
			result = "";
		} else {
			result = new File(path).getName();

			int pos = result.lastIndexOf('.');
			if (-1 != pos)
				result = result.substring(0, pos);
		}
		return result;
	}

	/**
	 * Returns the text after the last dot anywhere in the path. With no dot, lastIndexOf gives -1
	 * and the whole path is returned.
	 */
	public static String getExtension(String path) {
		if (path.isEmpty())
			return "";
		return path.substring(path.lastIndexOf(".") + 1, path.length());
	}

	/**
	 * Returns the text after the last '/', or the whole path when it has no slash.
	 */
	public static String getFileName(String path) {
		if (path.isEmpty())
			return "";
		return path.substring(path.lastIndexOf("/") + 1, path.length());
	}

	/**
	 * A fresh random UUID, a dot and the given extension.
	 */
	public static String uniqueFileName(String extension) {
		UUID uuid = UUID.randomUUID();
		String myRandom = uuid.toString();
		return uuid.toString() + "." + extension;
	}

	/**
	 * Reads 12 bytes and decodes them little-endian through FileHeader.readFrom. Returns false
	 * only on an IOException.
	 */
	public static boolean readHeader(FileHeader header, DataInputStream stream) {
		boolean result = true;
		try {
			byte[] data = new byte[12];
			stream.read(data);
			ByteBuffer bb = ByteBuffer.wrap(data);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			header.readFrom(bb);
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
