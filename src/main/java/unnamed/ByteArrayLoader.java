/*
 * Reads a whole data source into memory for the given DataSpec, growing a byte array as needed and
 * closing the source afterwards. The number of valid bytes is the count kept by the wrapping
 * source, not data.length.
 */
package unnamed;

import java.io.IOException;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.LoadEventInfo;
import java.util.Arrays;

public final class ByteArrayLoader implements Loadable {
   public final DataSpec dataSpec;
   public byte[] data;
   public final CountingDataSource source;
   /**
    * Taken once at construction, so repeated loads share one load id.
    */
   public final long sequence = LoadEventInfo.getNewId();

   public ByteArrayLoader(DataSource dataSource, DataSpec dataSpec) {
      this.dataSpec = dataSpec;
      this.source = new CountingDataSource(dataSource);
   }

   @Override
   public final void cancelLoad() {
   }

   @Override
   public final void load() throws IOException {
      // Resetting the count makes a repeated load write from offset 0 into the kept buffer.
      this.source.bytesRead = 0L;

      try {
         this.source.open(this.dataSpec);

         int offset;
         byte[] buffer;
         // Reads until end of input, doubling the buffer whenever it is full
         for(int result = 0; result != -1; result = this.source.read(buffer, offset, buffer.length - offset)) {
            // The write offset comes from the running byte count, so the first pass allocates 1024
            // bytes, and when 1024 bytes have been read the buffer is copied into 2048.
            offset = (int)this.source.bytesRead;
            buffer = this.data;
            if (buffer == null) {
               buffer = new byte[1024];
               this.data = buffer;
            } else if (offset == buffer.length) {
               buffer = Arrays.copyOf(buffer, buffer.length << 1);
               this.data = buffer;
            }
         }
      } finally {
         Closeables.closeQuietly(this.source);
      }

   }
}
