/*
 * Encodes a command as two little-endian ints, type then param, plus an optional payload that read
 * picks by type and write picks by which field is set.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.whiteboard.CommandType;

public final class Command
{
    public int commandType;
    public int param;
    public FeedbackRequest feedbackRequest = null;
    private MinibarListener listener;
    public int resetCount;
    public StretchCanvasMessage screenshot = null;

    {
	commandType = 0;
	param = 0;
	listener = null;
    }

    /**
     * Counts only the two header ints, not any payload.
     */
    public final static int getSize()
    {
	return 8;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	commandType = buffer.getInt();
	param = buffer.getInt();
	// The type is used as a CommandType ordinal, so a value out of range throws; other types read
	// no payload.
	switch (CommandType.values()[commandType])
	{
	    case CMD_NEED_FEEDBACK:
		feedbackRequest = new FeedbackRequest();
		feedbackRequest.read(buffer);
		break;
	    case CMD_REQIEST_RESET_GRAPH:
		resetCount = buffer.getInt();
		break;
	}
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(commandType);
	buffer.putInt(param);
	// A set feedback request is written in preference to a screenshot.
	if (feedbackRequest != null)
	{
	    buffer.putInt(feedbackRequest.feedbackId);
	    buffer.putInt(feedbackRequest.feedbackValue);
	}
	else if (screenshot != null)
	{
	    screenshot.writeTo(buffer);
	}
    }
}
