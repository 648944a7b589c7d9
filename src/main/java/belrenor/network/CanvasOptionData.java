/*
 * Wraps one canvas option: a 4-byte little-endian type code, then a body chosen by that code,
 * either a foreground picture, a canvas file or feedback. Read and write both map the code through
 * DataType ordinals, so the same code selects the same body class in both directions.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.whiteboard.DataType;

public final class CanvasOptionData
{
    public int type;
    public CanvasFile canvasFile = null;
    public ForePicMessage forePicture = null;
    public FeedbackData feedback = null;

    public final static int getSize()
    {
	return 4;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	type = buffer.getInt();
	// Type codes outside these three cases read no body and leave all three fields null.
	switch (DataType.values()[type])
	{
	    case DATA_SETFOREPIC:
		forePicture = new ForePicMessage();
		forePicture.read(buffer);
		break;
	    case DATA_SETCANVASFILE:
		canvasFile = new CanvasFile();
		canvasFile.read(buffer);
		break;
	    case DATA_FEEDBACK:
		feedback = new FeedbackData();
		feedback.read(buffer);
		break;
	}
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(type);
	// Write calls the field that matches type, so that field must have been set beforehand,
	// whether by read or by the caller.
	switch (DataType.values()[type])
	{
	    case DATA_SETFOREPIC:
		forePicture.write(buffer);
		break;
	    case DATA_SETCANVASFILE:
		canvasFile.write(buffer);
		break;
	    case DATA_FEEDBACK:
		feedback.write(buffer);
		break;
	}
    }
}
