/*
 * Presents a window of a FileChannel, from offset for size bytes, as a byte source for
 * MessageDigest updates. Each update call maps the requested sub-range read-only, loads it into
 * memory, and feeds the same mapped bytes to each digest in turn. size() and length() both report
 * the window size.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class MappedFileSlice implements DigestSource, DigestRegion {
   public final FileChannel channel;
   public final long offset;
   public final long size;

   public MappedFileSlice(FileChannel channel, long offset, long size) {
      super();
      this.channel = channel;
      this.offset = offset;
      this.size = size;
   }

   @Override
   public final void updateDigests(MessageDigest[] digests, long start, int byteCount) throws IOException {
      // start is relative to the slice, so offset is added to reach the file position.
      MappedByteBuffer buffer = this.channel.map(FileChannel.MapMode.READ_ONLY, this.offset + start, (long)byteCount);
      buffer.load();
      MessageDigest[] all = digests;
      int digestCount = digests.length;

      // update consumes the buffer up to its limit, so the position is rewound before each digest;
      // otherwise later digests would see no bytes.
      for (int index = 0; index < digestCount; index++) {
         MessageDigest digest = all[index];
         ((Buffer)buffer).position(0);
         digest.update(buffer);
      }
   }

   @Override
   public final void updateDigestsIndexed(MessageDigest[] digests, long start, int byteCount) throws IOException {
      MappedByteBuffer buffer = this.channel.map(FileChannel.MapMode.READ_ONLY, this.offset + start, (long)byteCount);
      buffer.load();

      // Same rewind per digest as in updateDigests.
      for (int index = 0; index < digests.length; index++) {
         MessageDigest digest = digests[index];
         ((Buffer)buffer).position(0);
         digest.update(buffer);
      }
   }

   @Override
   public final long size() {
      return this.size;
   }

   @Override
   public final long length() {
      return this.size;
   }
}
