/*
 * Reads and writes a twelve-byte little-endian header made of four magic bytes, an int count and
 * an int length. Magic and type are kept in agreement: the int constructor fills magic from the
 * type and then derives the type again from magic. Both readFrom methods set type from the magic
 * they read. writeTo emits the same layout the ByteBuffer reader consumes.
 */
package belrenor.ux.teacher.answersheet;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FileHeader
{
  byte[] magic = new byte[4];
  int type;
  int count;
  int length;

  public FileHeader()
  {
  }

  /**
   * A type other than 0 or 1 leaves magic unfilled, so the check below falls through to type 0.
   */
  public FileHeader(int paramInt)
  {
    this.type = paramInt;
    // type 0 uses the magic "PTSA", type 1 uses "RTSA"
    if (0 == this.type) {
      this.magic[0] = 80;
      this.magic[1] = 84;
      this.magic[2] = 83;
      this.magic[3] = 65;
    } else if (1 == this.type) {
      this.magic[0] = 82;
      this.magic[1] = 84;
      this.magic[2] = 83;
      this.magic[3] = 65;
    }
    if ((this.magic[0] == 80) && (this.magic[1] == 84) && (this.magic[2] == 83) && (this.magic[3] == 65))
      this.type = 0;
    else if ((this.magic[0] == 82) && (this.magic[1] == 84) && (this.magic[2] == 83) && (this.magic[3] == 65))
      this.type = 1;
    else
      this.type = 0;
  }

  public static int headerSize()
  {
    // 4 magic bytes + 4 count bytes + 4 length bytes.
    return 12;
  }

  public final void readFrom(DataInputStream paramDataInputStream)
    throws IOException
  {
    byte[] arrayOfByte = new byte[12];
    paramDataInputStream.read(arrayOfByte);
    ByteBuffer localByteBuffer = ByteBuffer.wrap(arrayOfByte);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    localByteBuffer.get(this.magic);
    // When the magic matches neither pattern, type keeps the value it had before this call.
    if ((this.magic[0] == 80) && (this.magic[1] == 84) && (this.magic[2] == 83) && (this.magic[3] == 65))
      this.type = 0;
    else if ((this.magic[0] == 82) && (this.magic[1] == 84) && (this.magic[2] == 83) && (this.magic[3] == 65))
      this.type = 1;
    this.count = localByteBuffer.getInt();
    this.length = localByteBuffer.getInt();
  }

  public final void readFrom(ByteBuffer paramByteBuffer)
  {
    // Switches the caller's buffer to little-endian; the setting stays for the caller's later
    // reads.
    paramByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    paramByteBuffer.get(this.magic);
    if ((this.magic[0] == 80) && (this.magic[1] == 84) && (this.magic[2] == 83) && (this.magic[3] == 65))
      this.type = 0;
    else if ((this.magic[0] == 82) && (this.magic[1] == 84) && (this.magic[2] == 83) && (this.magic[3] == 65))
      this.type = 1;
    this.count = paramByteBuffer.getInt();
    this.length = paramByteBuffer.getInt();
  }

  public final void writeTo(ByteBuffer paramByteBuffer)
  {
    // Also leaves the caller's buffer in little-endian order.
    paramByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    paramByteBuffer.put(this.magic);
    paramByteBuffer.putInt(this.count);
    paramByteBuffer.putInt(this.length);
  }
}
