package unnamed;

/**
 * Seek map for constant-bitrate streams. Time and byte offset convert linearly: bytes = bitrate *
 * timeUs / 8,000,000.
 */
public class ConstantBitrateSeekMap implements SeekIndex {
    public final long durationUs;

    /** The offset of the start of the data from the start of the file, in bytes. */
    public final long dataStart;

    public final long dataSize;
    public final long dataLength;
    public final int bitrate;
    public final boolean allowSeekWithoutLength;
    public final int blockSize;
    public final boolean isLive;

    /**
     * @param inputLength The length of the stream in bytes, or -1 if unknown.
     * @param firstFramePosition The position (byte offset) of the start of the first frame.
     * @param bitrate The bitrate in bits per second.
     */
    public ConstantBitrateSeekMap(long inputLength, long firstFramePosition, int bitrate, int blockSize, boolean allowSeekWithoutLength, boolean isLive) {
        this.dataSize = inputLength;
        this.dataStart = firstFramePosition;
        // A block size of -1 is treated as 1, so seeks are byte-exact.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        this.allowSeekWithoutLength = allowSeekWithoutLength;
        this.isLive = isLive;

        if (inputLength == -1L) {
            dataLength = -1L;
            // An unknown length leaves the duration unset.
            durationUs = -9223372036854775807L;
        } else {
            dataLength = inputLength - firstFramePosition;
            // For example, 1,000,000 bytes at 128,000 bps is 8,000,000 bits / 128,000, giving
            // 62,500,000 us.
            durationUs = (Math.max(0L, dataLength) << 3) * 1000000L / bitrate;
        }
    }

    @Override
    public final boolean isSeekable() {
        return dataLength != -1L || allowSeekWithoutLength;
    }

    @Override
    public SeekPointPair getSeekPoints(long timeUs) {
        long position;

        // Unknown length without permission to seek always gives the data start.
        if (dataLength == -1L && !allowSeekWithoutLength) {
            SeekPosition startSeekPoint = new SeekPosition(0L, dataStart);
            return new SeekPointPair(startSeekPoint, startSeekPoint);
        } else {
            long positionOffset = bitrate * timeUs / 8000000L;
            // Round down to the start of a block.
            positionOffset = (positionOffset / blockSize) * blockSize;
            // Clamped so the seek lands on the last full block, not past the end.
            positionOffset = dataLength != -1L ? Math.min(positionOffset, dataLength - blockSize) : positionOffset;
            positionOffset = Math.max(positionOffset, 0L);
            position = dataStart + positionOffset;
        }

        long timeUs2 = (Math.max(0L, position - dataStart) << 3) * 1000000L / bitrate;
        SeekPosition seekPoint = new SeekPosition(timeUs2, position);
        if (dataLength != -1L && timeUs2 < timeUs) {
            // Also offer the start of the next block when the first point lies before the requested time.
            long nextBlockPosition = position + blockSize;
            // The next block is offered only when it starts before the end of the input.
            if (nextBlockPosition < dataSize) {
                SeekPosition secondSeekPoint = new SeekPosition((Math.max(0L, nextBlockPosition - dataStart) << 3) * 1000000L / bitrate, nextBlockPosition);
                return new SeekPointPair(seekPoint, secondSeekPoint);
            }
        }
        return new SeekPointPair(seekPoint, seekPoint);
    }

    @Override
    public final boolean isLiveStream() {
        return isLive;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
