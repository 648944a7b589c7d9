/*
 * Appends another buffer's chunks to this one by reference, without copying their bytes, and adds
 * their total size to the little-endian int at offset 4 of this buffer's first chunk, which must
 * already exist.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AppendingBlock extends ChunkBuffer {
   public AppendingBlock(int capacity) {
      super(capacity);
   }

   public final AppendingBlock append(ChunkBuffer other) {
      PacketBuilder target = this.chunks;
      PacketBuilder source = other.getChunks();
      int addedLength = 0;

      int index;
      for(index = 0; index < source.chunks.size(); ++index) {
         addedLength += source.chunks.get(index).size;
         // Each chunk gains one reference, because both lists now hold it.
         source.chunks.get(index).refCount++;
         target.chunks.add(source.chunks.get(index));
      }

      // Add the appended chunks' lengths to the int stored at offset 4 of the first chunk
      ByteBuffer header = ByteBuffer.wrap(target.chunks.get(0).data);
      header.order(ByteOrder.LITTLE_ENDIAN);
      header.putInt(4, header.getInt(4) + addedLength);
      return this;
   }
}
