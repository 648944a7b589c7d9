/*
 * Converts one whiteboard drawing command between its fields and a little-endian byte layout: a
 * 4-byte type tag followed by a payload whose shape depends on that tag. read takes the tag, maps
 * it to a DataType by ordinal, creates the matching payload object and fills it. write emits the
 * tag and then the payload held in the matching field. Picture and bitmap payloads carry a
 * compressed size and a raw size: equal sizes mean the bytes are stored as-is, otherwise they are
 * expanded through WhiteBoardJNIBinder. Each picture payload that write emits has both sizes
 * equal, so read takes it back through the stored-as-is branch.
 */
package belrenor.network;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;
import belrenor.ux.whiteboard.DataType;

public final class DrawCommand {
  /**
   * Ordinal into DataType.values(). It selects which single payload field read fills and which one
   * write reads.
   */
  public int type;
  public PacketHeader begin;
  public StepValue middle;
  public PointListMessage compress;
  public ClearColor color;
  public WidthData width;
  public IntValue finish;
  public ValuePacket clearRegion;
  public TextData text;
  public InsertPicture picture;
  public RectMessage expandRect;
  public BkColor bkColor;
  public BkPicture bkPicture;
  public FloodFillBitmap floodFill;

  /**
   * Every payload starts null. read sets only the field for the decoded type.
   */
  public DrawCommand() {
    this.begin = null;
    this.middle = null;
    this.compress = null;
    this.color = null;
    this.width = null;
    this.finish = null;
    this.clearRegion = null;
    this.text = null;
    this.picture = null;
    this.expandRect = null;
    this.bkColor = null;
    this.bkPicture = null;
    this.floodFill = null;
  }

  /**
   * Returns 4, the same width as the int type tag that starts every command. Payload bytes are not
   * counted.
   */
  public static int size() {
    return 4;
  }

  /**
   * Guards a length taken from the wire before it is used as an array size or copy count. A
   * negative value, or one past the remaining bytes, throws BufferUnderflowException instead of
   * allocating. It returns len unchanged so it can be used inline.
   */
  private static int checkedLength(ByteBuffer buf, int len) {
    if (len < 0 || len > buf.remaining())
      throw new BufferUnderflowException();
    return len;
  }

  public final void read(ByteBuffer buf) {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    // An out-of-range tag makes the values() index throw ArrayIndexOutOfBoundsException before any
    // payload is read.
    this.type = buf.getInt();
    switch (DataType.values()[this.type]) {
    case DATA_BEGIN:
      this.begin = new PacketHeader();
      PacketHeader pk = this.begin;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      pk.sessionId = buf.getInt();
      pk.sequence = buf.getInt();
      pk.flags = buf.getInt();
      pk.dataLength = buf.getInt();
      pk.origin.posX = buf.getInt();
      pk.origin.posY = buf.getInt();
      // The name occupies a fixed 64-byte field, matching the 64-byte block that write emits.
      pk.name = BufferStrings.readString(buf, 64);
      break;
    case DATA_MIDDLE:
      this.middle = new StepValue();
      StepValue sp = this.middle;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      sp.position.posX = buf.getInt();
      sp.position.posY = buf.getInt();
      sp.value = buf.getInt();
      break;
    case DATA_COMPRESS_MIDDLE:
      this.compress = new PointListMessage();
      PointListMessage plm = this.compress;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      // count is stored as sent. All 100 point pairs are read regardless of it, so this case
      // consumes 800 bytes after count.
      plm.count = buf.getInt();
      // the point list always has 100 slots on the wire
      for (short rt_npts = 0; rt_npts < 100; rt_npts = (short) (rt_npts + 1)) {
        plm.points[rt_npts].posX = buf.getInt();
        plm.points[rt_npts].posY = buf.getInt();
      }
      break;
    case DATA_SETCLR:
      this.color = new ClearColor();
      ClearColor cc = this.color;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      cc.value = buf.getInt();
      break;
    case DATA_SETWIDTH:
      this.width = new WidthData();
      WidthData wd = this.width;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      wd.value = buf.getInt();
      break;
    case DATA_FINISH:
      this.finish = new IntValue();
      IntValue s = this.finish;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      s.value = buf.getInt();
      break;
    case DATA_CLEARRGN:
      this.clearRegion = new ValuePacket();
      ValuePacket vp = this.clearRegion;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      vp.value = buf.getInt();
      break;
    case DATA_FILLTEXT:
      this.text = new TextData();
      TextData vd = this.text;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      vd.length = buf.getInt();
      // A length of zero or below leaves data null and consumes nothing more. A positive length is
      // checked against the remaining bytes before the array is allocated.
      if (vd.length > 0) {
        vd.data = new byte[checkedLength(buf, vd.length)];
        buf.get(vd.data, 0, vd.length);
      }
      break;
    case DATA_INSERTCAPTURE:
    case DATA_INSERTPIC:
      this.picture = new InsertPicture();
      InsertPicture ip = this.picture;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      ip.position.posX = buf.getInt();
      ip.position.posY = buf.getInt();
      ip.compressedSize = buf.getInt();
      ip.rawSize = buf.getInt();
      ip.name = BufferStrings.readString(buf, 64);
      // Checked before the rawSize allocation, so a truncated packet fails before memory is
      // reserved for it.
      checkedLength(buf, ip.compressedSize);
      if (ip.rawSize < 0)
        throw new BufferUnderflowException();
      ip.data = new byte[ip.rawSize];
      // Equal sizes mean the bytes are stored raw: with 1024 and 1024, the 1024 bytes are copied
      // straight into data. With a compressed size of 300 and a raw size of 1024, the 300 bytes
      // are read into a temporary array and expanded into the 1024-byte data array.
      if (ip.compressedSize == ip.rawSize) {
        buf.get(ip.data, 0, checkedLength(buf, ip.compressedSize));
      } else {
        byte[] tmp_data = new byte[checkedLength(buf, ip.compressedSize)];
        buf.get(tmp_data, 0, ip.compressedSize);
        WhiteBoardJNIBinder.JNIJTCUncompress(tmp_data, ip.data);
      }
      break;
    case DATA_EXPANDRECT:
      this.expandRect = new RectMessage();
      RectMessage em = this.expandRect;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      em.rect.left = buf.getInt();
      em.rect.top = buf.getInt();
      em.rect.right = buf.getInt();
      em.rect.bottom = buf.getInt();
      break;
    case DATA_SETBKPIC:
      this.bkPicture = new BkPicture();
      BkPicture bp = this.bkPicture;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      bp.type = buf.getInt();
      bp.size = buf.getInt();
      bp.compressedSize = buf.getInt();
      // Same order as the picture case: the compressed length is checked, then size, then the
      // array is allocated.
      checkedLength(buf, bp.compressedSize);
      if (bp.size < 0)
        throw new BufferUnderflowException();
      bp.data = new byte[bp.size];
      if (bp.compressedSize == bp.size) {
        buf.get(bp.data, 0, checkedLength(buf, bp.compressedSize));
      } else {
        byte[] tmp_data = new byte[checkedLength(buf, bp.compressedSize)];
        buf.get(tmp_data, 0, bp.compressedSize);
        WhiteBoardJNIBinder.JNIJTCUncompress(tmp_data, bp.data);
      }
      break;
    case DATA_SETBKCLR:
      this.bkColor = new BkColor();
      BkColor bc = this.bkColor;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      bc.x = buf.getInt();
      bc.y = buf.getInt();
      break;
    case DATA_FLOODFILL_BMP:
      this.floodFill = new FloodFillBitmap();
      FloodFillBitmap bp1 = this.floodFill;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      bp1.compressedSize = buf.getInt();
      bp1.rawSize = buf.getInt();
      checkedLength(buf, bp1.compressedSize);
      // A raw size of zero or below leaves bitmap null.
      if (bp1.rawSize > 0) {
        bp1.bitmap = new byte[bp1.rawSize];
      }
      // A compressed size of zero means no payload bytes follow, so nothing more is consumed.
      if (bp1.compressedSize == 0) {
        break;
      }
      if (bp1.compressedSize == bp1.rawSize) {
        buf.get(bp1.bitmap, 0, checkedLength(buf, bp1.compressedSize));
      } else {
        byte[] tmp_bitmap = new byte[checkedLength(buf, bp1.compressedSize)];
        buf.get(tmp_bitmap, 0, bp1.compressedSize);
        // Without a target array the compressed bytes are still consumed, which keeps the buffer
        // position past the payload.
        if (bp1.bitmap != null)
          WhiteBoardJNIBinder.JNIJTCUncompress(tmp_bitmap, bp1.bitmap);
      }
    }
  }

  /**
   * The payload field matching type must be set, since each case dereferences it without a null
   * check. The buffer must also have room for the whole command.
   */
  public final void write(ByteBuffer buf) {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    buf.putInt(this.type);
    switch (DataType.values()[this.type]) {
    case DATA_BEGIN:
      PacketHeader pk = this.begin;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(pk.sessionId);
      buf.putInt(pk.sequence);
      buf.putInt(pk.flags);
      buf.putInt(pk.dataLength);
      buf.putInt(pk.origin.posX);
      buf.putInt(pk.origin.posY);
      byte[] buffer;
      ByteBuffer fd;
      // The name goes out as exactly 64 bytes. At most 62 bytes of the encoded name are copied, so
      // the last two bytes stay zero; an encoding of 82 bytes is cut to its first 62. A null name
      // leaves the field as 64 zero bytes.
      fd = ByteBuffer.wrap(buffer = new byte[64]);
      if (pk.name != null) {
        byte[] fs = BitmapLoader.toNullTerminatedUtf16LeBytes(pk.name);
        fd.put(fs, 0, Math.min(fs.length, buffer.length - 2));
      }
      ((Buffer) fd).rewind();
      buf.put(buffer);
      break;
    case DATA_MIDDLE:
      StepValue sp = this.middle;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(sp.position.posX);
      buf.putInt(sp.position.posY);
      buf.putInt(sp.value);
      break;
    case DATA_COMPRESS_MIDDLE:
      PointListMessage plm = this.compress;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(plm.count);
      for (short rt_npts = 0; rt_npts < 100; rt_npts = (short) (rt_npts + 1)) {
        buf.putInt(plm.points[rt_npts].posX);
        buf.putInt(plm.points[rt_npts].posY);
      }
      break;
    case DATA_SETCLR:
      ClearColor cc = this.color;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(cc.value);
      break;
    case DATA_SETWIDTH:
      WidthData wd = this.width;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(wd.value);
      break;
    case DATA_FINISH:
      IntValue s = this.finish;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(s.value);
      break;
    case DATA_CLEARRGN:
      ValuePacket vp = this.clearRegion;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(vp.value);
      break;
    case DATA_FILLTEXT:
      TextData vd = this.text;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(vd.length);
      // Matches read: no bytes follow a length of zero or below.
      if (vd.length > 0)
        buf.put(vd.data, 0, vd.length);
      break;
    case DATA_INSERTCAPTURE:
    case DATA_INSERTPIC:
      InsertPicture ip = this.picture;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(ip.position.posX);
      buf.putInt(ip.position.posY);
      // data holds the uncompressed picture, so it is sent stored uncompressed
      buf.putInt(ip.rawSize);
      buf.putInt(ip.rawSize);
      byte[] fs;
      ByteBuffer fd1 = ByteBuffer.wrap(fs = new byte[64]);
      if (ip.name != null) {
        byte[] fs1 = BitmapLoader.toNullTerminatedUtf16LeBytes(ip.name);
        fd1.put(fs1, 0, Math.min(fs1.length, fs.length - 2));
      }
      ((Buffer) fd1).rewind();
      buf.put(fs);
      // data must hold at least rawSize bytes, since exactly that many are copied.
      buf.put(ip.data, 0, ip.rawSize);
      break;
    case DATA_EXPANDRECT:
      RectMessage em = this.expandRect;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(em.rect.left);
      buf.putInt(em.rect.top);
      buf.putInt(em.rect.right);
      buf.putInt(em.rect.bottom);
      break;
    case DATA_SETBKPIC:
      BkPicture bp = this.bkPicture;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(bp.type);
      buf.putInt(bp.size);
      // data holds the uncompressed picture, so it is sent stored uncompressed
      buf.putInt(bp.size);
      // data must hold at least size bytes, the same count written twice just above.
      buf.put(bp.data, 0, bp.size);
      break;
    case DATA_SETBKCLR:
      BkColor bc = this.bkColor;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(bc.x);
      buf.putInt(bc.y);
      break;
    case DATA_FLOODFILL_BMP:
      FloodFillBitmap bp1 = this.floodFill;
      buf.order(ByteOrder.LITTLE_ENDIAN);
      // bitmap holds the uncompressed bitmap, so it is sent stored uncompressed
      buf.putInt((bp1.compressedSize > 0) && (bp1.bitmap != null) ? bp1.rawSize : bp1.compressedSize);
      buf.putInt(bp1.rawSize);
      // When compressedSize is zero, only the two sizes are sent, and read stops at that zero as
      // well.
      if ((bp1.compressedSize <= 0) || (bp1.bitmap == null))
        break;
      buf.put(bp1.bitmap, 0, bp1.rawSize); }
  }
}
