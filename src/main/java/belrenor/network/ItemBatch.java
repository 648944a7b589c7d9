/*
 * Decodes and encodes a batch of whiteboard items: a type and count header, then for each item a
 * length prefix and a record of eleven int fields. An optional payload follows, chosen by the
 * item's PacketType. A canvas-option payload carries a body selected by DataType. Its feedback
 * body is itself a batch parsed inline one level deep, and below that canvas options go to
 * DataPacket.readFrom. write mirrors this layout but picks each payload by which field is
 * non-null.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.whiteboard.DataType;
import belrenor.ux.whiteboard.PacketType;

public final class ItemBatch {
  public int type;
  public int count;
  public BatchItem[] items;

  public ItemBatch() {
    this.type = 0;
    this.count = 0;
    this.items = null;
  }

  /**
   * Counts only the type and count ints, 4 + 4 = 8.
   */
  private static int size() {
    return 8;
  }

  private static int checkedLength(ByteBuffer buf, int len) {
    if (len < 0 || len > buf.remaining())
      throw new BufferUnderflowException();
    return len;
  }

  public final void read(ByteBuffer buf) {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    this.type = buf.getInt();
    this.count = buf.getInt();
    // Checking count against the remaining bytes stops a corrupt count from forcing a huge
    // allocation; for example, count 1,000,000 with 200 bytes left throws before the array exists.
    this.items = new BatchItem[checkedLength(buf, this.count)];
    for (int i = 0; i < this.count; i++) {
      // each item is a length-prefixed record
      int len = buf.getInt();
      byte[] tempdata = new byte[checkedLength(buf, len)];
      buf.get(tempdata, 0, len);
      // Copying each record into its own buffer confines payload parsing to that record. The outer
      // buffer advances by exactly len however much of the record is parsed, and an over-long read
      // throws instead of consuming the next record.
      ByteBuffer buf1 = ByteBuffer.wrap(tempdata);
      this.items[i] = new BatchItem();
      BatchItem bi = this.items[i];
      // ByteBuffer.wrap starts big-endian, so the order must be set here before any field is read.
      buf1.order(ByteOrder.LITTLE_ENDIAN);
      bi.type = buf1.getInt();
      bi.id = buf1.getInt();
      bi.length = buf1.getInt();
      bi.left = buf1.getInt();
      bi.top = buf1.getInt();
      bi.right = buf1.getInt();
      bi.bottom = buf1.getInt();
      // Flags travel as ints, and any nonzero value reads as true.
      bi.visible = buf1.getInt() != 0;
      bi.zOrder = buf1.getInt();
      bi.locked = buf1.getInt() != 0;
      bi.selected = buf1.getInt() != 0;
      // a payload follows only when the record is longer than its 48-byte header
      if (bi.length - 48 > 0)
        switch (PacketType.values()[bi.type]) {
        case PT_GRAPH:
          bi.graph = new DrawCommand();
          bi.graph.read(buf1);
          break;
        case PT_CANVAS_OPTION:
          bi.canvasOption = new DataPacket();
          DataPacket op = bi.canvasOption;
          buf1.order(ByteOrder.LITTLE_ENDIAN);
          op.dataType = buf1.getInt();
          // dataType also indexes the enum by ordinal, so an out-of-range value throws here.
          switch (DataType.values()[op.dataType]) {
          case DATA_SETFOREPIC:
            op.foreground = new ForePicMessage();
            op.foreground.read(buf1);
            break;
          case DATA_FEEDBACK:
            op.feedback = new ItemBatch();
            ItemBatch feed = op.feedback;
            buf1.order(ByteOrder.LITTLE_ENDIAN);
            feed.type = buf1.getInt();
            feed.count = buf1.getInt();
            // The nested count is checked against the bytes left in this record, not in the outer
            // buffer.
            feed.items = new BatchItem[checkedLength(buf1, feed.count)];
            for (int j = 0; j < feed.count; j++) {
              int len1 = buf1.getInt();
              byte[] tempdata1 = new byte[checkedLength(buf1, len1)];
              buf1.get(tempdata1, 0, len1);
              ByteBuffer buf2 = ByteBuffer.wrap(tempdata1);
              feed.items[j] = new BatchItem();
              BatchItem bi1 = feed.items[j];
              buf2.order(ByteOrder.LITTLE_ENDIAN);
              bi1.type = buf2.getInt();
              bi1.id = buf2.getInt();
              bi1.length = buf2.getInt();
              bi1.left = buf2.getInt();
              bi1.top = buf2.getInt();
              bi1.right = buf2.getInt();
              bi1.bottom = buf2.getInt();
              bi1.visible = buf2.getInt() != 0;
              bi1.zOrder = buf2.getInt();
              bi1.locked = buf2.getInt() != 0;
              bi1.selected = buf2.getInt() != 0;
              if (bi1.length - 48 > 0)
                switch (PacketType.values()[bi1.type]) {
                case PT_GRAPH:
                  bi1.graph = new DrawCommand();
                  bi1.graph.read(buf2);
                  break;
                case PT_CANVAS_OPTION:
                  bi1.canvasOption = new DataPacket();
                  // Nesting deeper than one feedback level is handed to DataPacket.readFrom
                  // instead of being parsed inline.
                  bi1.canvasOption.readFrom(buf2);
                  break;
                }
            }
            break;
          case DATA_SETCANVASFILE:
            op.canvasFile = new CanvasFile();
            op.canvasFile.read(buf1);
            break;
          }
          break;
        }
    }
  }

  public final void write(ByteBuffer buf) {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    buf.putInt(this.type);
    buf.putInt(this.count);
    // A null or empty items array writes only the 8-byte header. Otherwise the loop runs to count,
    // so count must not exceed items.length.
    if ((this.items == null) || (this.items.length <= 0))
      return;
    for (int i = 0; i < this.count; i++) {
      // The prefix repeats bi.length, and read takes the prefix as the record's byte count; length
      // must equal the encoded record size or the stream falls out of alignment.
      buf.putInt(this.items[i].length);
      BatchItem bi = this.items[i];
      buf.order(ByteOrder.LITTLE_ENDIAN);
      buf.putInt(bi.type);
      buf.putInt(bi.id);
      buf.putInt(bi.length);
      buf.putInt(bi.left);
      buf.putInt(bi.top);
      buf.putInt(bi.right);
      buf.putInt(bi.bottom);
      buf.putInt(bi.visible ? 1 : 0);
      buf.putInt(bi.zOrder);
      buf.putInt(bi.locked ? 1 : 0);
      buf.putInt(bi.selected ? 1 : 0);
      // graph takes precedence: when both payload fields are set, only graph is written,
      // regardless of bi.type.
      if (bi.graph != null)
        bi.graph.write(buf);
      else if (bi.canvasOption != null) {
        DataPacket op = bi.canvasOption;
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(op.dataType);
        switch (DataType.values()[op.dataType]) {
        case DATA_SETFOREPIC:
          op.foreground.write(buf);
          break;
        case DATA_FEEDBACK:
          ItemBatch feed = op.feedback;
          buf.order(ByteOrder.LITTLE_ENDIAN);
          buf.putInt(feed.type);
          buf.putInt(feed.count);
          // An empty feedback batch writes just its type and count, then leaves the switch.
          if ((feed.items == null) || (feed.items.length <= 0))
            break;
          for (int j = 0; j < feed.count; j++) {
            buf.putInt(feed.items[j].length);
            BatchItem bi1 = feed.items[j];
            buf.order(ByteOrder.LITTLE_ENDIAN);
            buf.putInt(bi1.type);
            buf.putInt(bi1.id);
            buf.putInt(bi1.length);
            buf.putInt(bi1.left);
            buf.putInt(bi1.top);
            buf.putInt(bi1.right);
            buf.putInt(bi1.bottom);
            buf.putInt(bi1.visible ? 1 : 0);
            buf.putInt(bi1.zOrder);
            buf.putInt(bi1.locked ? 1 : 0);
            buf.putInt(bi1.selected ? 1 : 0);
            if (bi1.graph != null)
              bi1.graph.write(buf);
            else if (bi1.canvasOption != null)
              bi1.canvasOption.writeTo(buf);
          }
          break;
        case DATA_SETCANVASFILE:
          op.canvasFile.write(buf);
        }
      }
    }
  }
}
