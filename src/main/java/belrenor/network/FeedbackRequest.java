/*
 * Reads a feedback id followed by a feedback value as two little-endian ints; init has an empty
 * body.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FeedbackRequest
{
    public int feedbackId;
    public int feedbackValue;

    public static void init()
    {
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	feedbackId = buffer.getInt();
	feedbackValue = buffer.getInt();
    }
}
