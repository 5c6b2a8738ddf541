/*
 * Tracks where one track is in its samples and writes each sample's encryption data to a
 * SampleOutput. The constructor sets the output format straight away unless the MIME type needs a
 * fallback, then calls reset. A caller reads getSampleFlags and calls writeSampleData for the
 * current sample, then advanceSample to move on. When the encrypted flag is set, the sample comes
 * from the shared SampleTable; otherwise the flags come from trackFormat.flags.
 */
package unnamed;
import androidx.media3.common.Format;

/**
 * Holds the sample position and encryption state of a single track.
 */
public final class TrackSampleReader {

  public final SampleOutput output;

  public MediaEntry trackFormat;

  public Format fallbackFormat;
  public TrackDefaults trackEntry;
  public final SampleTable sampleTable;
  /**
   * Scratch space for the subsample header when it has to be built or changed before it is
   * written.
   */
  public final PacketReader headerBuffer;
  public Format sampleFormat;

  /**
   * Holds only the one signal byte that writeSampleData writes first.
   */
  public final PacketReader sizeBuffer;
  /**
   * Holds the default IV when the encryption box gives an IV size of zero.
   */
  public final PacketReader scratchBuffer;

  // Mutable fields.
  public int sampleIndex;

  /**
   * Index into sampleTable.runSampleCounts for the run that holds the current sample.
   */
  public int chunkIndex;

  /**
   * Number of samples already passed in the current run; it goes back to 0 when the run ends.
   */
  public int sampleCount;

  public int chunkSampleIndex;

  public boolean encrypted;

  public TrackSampleReader(SampleOutput output, MediaEntry trackFormat, TrackDefaults trackEntry, Format sampleFormat) {
    this.output = output;
    this.trackFormat = trackFormat;
    this.trackEntry = trackEntry;
    this.sampleFormat = sampleFormat;
    sampleTable = new SampleTable();
    headerBuffer = new PacketReader();
    sizeBuffer = new PacketReader(1);
    scratchBuffer = new PacketReader();
    // With a fallback format, setFormat is not called here, so the output gets no format from the
    // constructor.
    if (MimeTypeUtil.needsFallback(sampleFormat.mimeType)) {
      fallbackFormat = sampleFormat;
    }
    this.trackFormat = trackFormat;
    this.trackEntry = trackEntry;
    if (this.fallbackFormat == null)  {
      output.setFormat(this.sampleFormat);
    }
    reset();
  }

  /**
   * Returns the flags of the current sample.
   */
  public int getSampleFlags() {
    int sampleFlags = 0;
    // When encrypted is false, sampleIndex indexes the per-sample flags of trackFormat; when it is
    // true, only a set sync flag gives a value, which is 1.
    if (!this.encrypted) {
      sampleFlags = trackFormat.flags[this.sampleIndex];
    } else if (sampleTable.syncFlags[sampleIndex]) {
      sampleFlags = 1;
    }
    if (this.getEncryptionInfo() != null) {
        // Marks the sample as encrypted whenever getEncryptionInfo finds a box for it.
        sampleFlags = sampleFlags | 0x40000000;
    }
    return sampleFlags;
  }

  /**
   * Returns the {@link EncryptionBox} for the current sample or null if the sample is not encrypted.
   */
  public EncryptionBox getEncryptionInfo() {
    EncryptionBox encryptionInfo = null;
    if (this.encrypted) {
      SampleTable sampleTable = this.sampleTable;
      TrackDefaults entry = sampleTable.defaults;
      String tag = ArrayUtil.TAG;
      int n = entry.descriptionIndex;
      // A box set on the sample table wins; the track's box at descriptionIndex is used only when
      // that one is null.
      EncryptionBox sampleDescription = sampleTable.encryptionBox;
      if (sampleDescription == null) {
        EncryptionBox[] entries = trackFormat.track.encryptionBoxes;
        sampleDescription = entries == null ? null : entries[n];
      }
      if (sampleDescription != null && sampleDescription.encrypted) {
        encryptionInfo = sampleDescription;
      }
    }
    return encryptionInfo;
  }

  /**
   * Advances the current sample to the next sample in this run of track samples.
   */
  public boolean advanceSample() {
    ++this.sampleIndex;
    if (!this.encrypted) { return false; }
    // Returns true while samples remain in the run. For example, with runSampleCounts[0] = 3, the
    // third call moves chunkIndex to 1 and returns false.
    if ( (++sampleCount) ==  sampleTable.runSampleCounts[chunkIndex]) {
      chunkIndex = chunkIndex + 1;
      sampleCount = 0;
      return false;
    }
    return true;
  }

  /**
   * Writes the encryption data of the current sample to the output.
   *
   * @return The number of bytes written, or 0 if the sample is not encrypted.
   */
  public int writeSampleData(int sampleSize, int clearHeaderSize) {
    EncryptionBox encryptionInfo = this.getEncryptionInfo();
    if (encryptionInfo == null) {
      return 0;
    }
    int ivSize = encryptionInfo.ivSize;
    SampleTable sampleTable = this.sampleTable;
    PacketReader ivData;
    // An IV size of zero means the IV is not stored per sample, so the default IV is used and its
    // length becomes ivSize.
    if (ivSize != 0) {
      ivData = sampleTable.encryptionData;
    } else {
      byte[] defaultIv = encryptionInfo.defaultIv;
      String tag = ArrayUtil.TAG;
      int length = defaultIv.length;
      ivData = this.scratchBuffer;
      ivData.setData(length, defaultIv);
      ivSize = defaultIv.length;
    }
    int index = this.sampleIndex;
    boolean hasSubsampleEncryptionInfo = sampleTable.subsampleEncryption && sampleTable.subsampleFlags[index];
    boolean writeSubsampleData = hasSubsampleEncryptionInfo || clearHeaderSize != 0;
    PacketReader sizeBuffer = this.sizeBuffer;
    // The high bit marks that subsample data follows, and the low bits hold the IV size. For
    // example, ivSize 8 gives 0x08 alone or 0x88 with subsamples.
    sizeBuffer.data[0] = (byte) ((writeSubsampleData ? 128 : 0) | ivSize);
    sizeBuffer.setPosition(0);

    SampleOutput output = this.output;
    output.writeData(sizeBuffer, 1, 1);
    output.writeData(ivData, ivSize, 1);
    if (!writeSubsampleData) {
      return ivSize + 1;
    }

    PacketReader headerBuffer = this.headerBuffer;
    if (!hasSubsampleEncryptionInfo) {
      // Builds one subsample entry: count 1, 2-byte clear size, then 4-byte sampleSize,
      // big-endian. clearHeaderSize keeps its low 16 bits. Size 1 + IV + 8 gives ivSize + 9.
      headerBuffer.resize(8);
      byte[] data = headerBuffer.data;
      data[0] = 0;
      data[1] = 1;
      data[2] = (byte) (clearHeaderSize >> 8 & 0xFF);
      data[3] = (byte) (clearHeaderSize & 0xFF);
      data[4] = (byte) (sampleSize >> 24 & 0xFF);
      data[5] = (byte) (sampleSize >> 16 & 0xFF);
      data[6] = (byte) (sampleSize >> 8 & 0xFF);
      data[7] = (byte) (sampleSize & 0xFF);
      output.writeData(headerBuffer, 8, 1);
      ivSize += 9;
      return ivSize;
    }

    PacketReader subsampleData = sampleTable.encryptionData;
    int subsampleCount = subsampleData.readUnsignedShort();
    // Steps back over the count so that the bytes written still begin with it.
    subsampleData.skip(-2);
    // Two bytes for the count, then 6 bytes for each entry. For example, 2 subsamples give 14
    // bytes.
    int subsampleDataLength = subsampleCount * 6 + 2;
    if (clearHeaderSize != 0) {
      headerBuffer.resize(subsampleDataLength);
      byte[] data = headerBuffer.data;
      subsampleData.readBytes(data, 0, subsampleDataLength);
      // Adds clearHeaderSize to the clear size of the first entry. For example, a stored 10 plus 5
      // gives 15.
      int clearDataSize = ((data[2] & 0xFF) << 8 | data[3] & 0xFF) + clearHeaderSize;
      data[2] = (byte) (clearDataSize >> 8 & 0xFF);
      data[3] = (byte) (clearDataSize & 0xFF);
    } else {
      // Writes straight from the sample table's data, so that buffer moves past these bytes.
      headerBuffer = subsampleData;
    }
    output.writeData(headerBuffer, subsampleDataLength, 1);
    return ivSize + 1 + subsampleDataLength;
  }

  /**
   * Clears the sample table state and resets the sample position.
   */
  public void reset() {
    SampleTable sampleTable = this.sampleTable;
        // Clears the run count and the per-chunk state of the table. Positions and the encrypted
        // flag go back to their starting values, so the next sample read is sample 0.
        sampleTable.runCount = 0;
        sampleTable.baseTime = 0L;
        sampleTable.baseTimeSet = false;
        sampleTable.subsampleEncryption = false;
        sampleTable.encryptionDataPending = false;
        sampleTable.encryptionBox = null;
    this.sampleIndex = 0;
    this.chunkIndex = 0;
    this.sampleCount = 0;
    this.chunkSampleIndex = 0;
    this.encrypted = false;
  }


}
