/*
 * Steps through a table of 32-bit or 64-bit offsets, one entry for each call to advance. Alongside
 * it, it reads a run table whose entries each hold a 1-based start index and a value, followed by
 * 4 skipped bytes. When the index reaches the start of the next run, that run's value goes into
 * currentChunk. Each table's entry count is read at byte 12.
 */
package unnamed;

public final class SampleOffsetCursor {
   public long offset;
   public int currentChunk;
   public final ByteReader chunkTable;
   public final ByteReader sampleTable;
   public final boolean useLongOffsets;
   public final int sampleCount;
   public int nextChunkIndex;
   public int remainingChunks;
   public int sampleIndex;

   public SampleOffsetCursor(ByteReader chunkTable, ByteReader sampleTable, boolean useLongOffsets) throws MalformedDataException {
      this.chunkTable = chunkTable;
      this.sampleTable = sampleTable;
      this.useLongOffsets = useLongOffsets;
      sampleTable.setPosition(12);
      this.sampleCount = sampleTable.readUnsignedIntToInt();
      chunkTable.setPosition(12);
      this.remainingChunks = chunkTable.readUnsignedIntToInt();
      // The first run must start at 1. After this read, the reader sits on that run's value, which
      // advance picks up at index 0, since nextChunkIndex starts at 0.
      ThemeUtils.check("first_chunk must be 1", chunkTable.readInt() == 1);
      // Set to -1 so that the first advance moves to index 0.
      this.sampleIndex = -1;
   }

   public final boolean advance() {
      int index = this.sampleIndex + 1;
      this.sampleIndex = index;
      boolean hasMore;
      // Once every offset has been read, it returns false and reads nothing more.
      if (index == this.sampleCount) {
         hasMore = false;
      } else {
         ByteReader table;
         if (this.useLongOffsets) {
            this.offset = this.sampleTable.readUnsignedLongToLong();
         } else {
            table = this.sampleTable;
            this.offset = table.readUnsignedInt();
         }

         index = this.sampleIndex;
         // Runs starting at 1 and 3 with values 5 and 2 give indices 0 and 1 the value 5, and from
         // index 2 the value 2.
         if (index == this.nextChunkIndex) {
            table = this.chunkTable;
            this.currentChunk = table.readUnsignedIntToInt();
            table.skipBytes(4);
            index = this.remainingChunks + -1;
            this.remainingChunks = index;
            if (index > 0) {
               // Starts in the table are 1-based, hence the minus 1. After the last run the index
               // is -1, which no index ever matches.
               index = table.readUnsignedIntToInt() - 1;
            } else {
               index = -1;
            }

            this.nextChunkIndex = index;
         }

         hasMore = true;
      }

      return hasMore;
   }
}
