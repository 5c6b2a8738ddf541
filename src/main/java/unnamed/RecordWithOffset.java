/*
 * Immutable holder pairing a media3 Timeline with an int offset and a long timestamp.
 */
package unnamed;
import androidx.media3.common.Timeline;

public final class RecordWithOffset {

   public final Timeline key;
   public final int offset;
   public final long timestamp;

   public RecordWithOffset(Timeline key, int offset, long timestamp) {
      this.key = key;
      this.offset = offset;
      this.timestamp = timestamp;
   }
}
