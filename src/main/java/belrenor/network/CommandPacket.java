/*
 * Decodes a command frame: a little-endian command code, four reserved bytes, then a body whose
 * layout depends on the code. The code is used as an ordinal into CommandType to choose which one
 * of the per-command message fields is created and filled. Every other body field stays null, so a
 * reader can tell which command arrived by which field is non-null.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.whiteboard.CommandType;

public final class CommandPacket {
	private int command = 0;
	//0-3

	private int reserved;
	private OpenCanvasMessage openCanvas = null;
	private ShareCanvasMessage shareCanvas = null;
	private CloseShareBoardMessage closeShareBoard = null;
	private LockCanvasMessage lockCanvas = null;
	private StretchCanvasMessage stretchCanvas = null;
	private EnableChangeBkMessage enableChangeBk = null;
	private NeedFeedbackMessage needFeedback = null;
	private NeedLostPacketMessage needLostPacket = null;
	private RestoreShareStateMessage needRestoreShareState = null;
	private ShareStateMessage shareState = null;
	private DisNameMessage disName = null;
	private DisIconMessage disIcon = null;

	/***
	 * 读取缓冲区的内容
	 * @param buf 缓冲区
	 */
	private void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		this.command = buf.getInt();
		// Skips the reserved word so the body starts at byte 8 of the frame.
		buf.getInt();
		// A negative code, or one at or past the number of CommandType constants, throws
		// ArrayIndexOutOfBoundsException before any body is read.
		switch (CommandType.values()[this.command]) {
		case CMD_OPEN_CANVAS:
			this.openCanvas = new OpenCanvasMessage();
			this.openCanvas.readFrom(buf);
			break;
		case CMD_SHARE_CANVAS:
			this.shareCanvas = new ShareCanvasMessage();
			this.shareCanvas.readFrom(buf);
			break;
		case CMD_CLOSE_SHAREBOARD:
			this.closeShareBoard = new CloseShareBoardMessage();
			this.closeShareBoard.readFrom(buf);
			break;
		case CMD_LOCK_CANVAS:
			this.lockCanvas = new LockCanvasMessage();
			this.lockCanvas.readFrom(buf);
			break;
		case CMD_STRETCH_CANVAS:
			this.stretchCanvas = new StretchCanvasMessage();
			this.stretchCanvas.readFrom(buf);
			break;
		case CMD_ENABLE_CHANGEBK:
			this.enableChangeBk = new EnableChangeBkMessage();
			this.enableChangeBk.readFrom(buf);
			break;
		case CMD_NEED_FEEDBACK:
			this.needFeedback = new NeedFeedbackMessage();
			this.needFeedback.readFrom(buf);
			break;
		case CMD_NEED_LOST_PACKET:
			this.needLostPacket = new NeedLostPacketMessage();
			this.needLostPacket.readFrom(buf);
			break;
		case CMD_NEED_RESTORE_SHARE_STATE:
			this.needRestoreShareState = new RestoreShareStateMessage();
			this.needRestoreShareState.readFrom(buf);
			break;
		case CMD_SHARE_STATE:
			this.shareState = new ShareStateMessage();
			this.shareState.readFrom(buf);
			break;
		case CMD_DIS_NAME:
			this.disName = new DisNameMessage();
			this.disName.readFrom(buf);
			break;
		case CMD_DIS_ICON:
			this.disIcon = new DisIconMessage();
			this.disIcon.readFrom(buf);
			break;
		// A code with no matching case leaves every body field null and the buffer positioned just
		// after the eight header bytes.
		default:

		}
	}
}
