/*
 * Seek map reporting fixed values: a duration of -1 whatever is passed to the constructor, time 0
 * for every position, start 0, and a constant bitrate.
 */
package unnamed;

public final class UnseekableSeekMap extends TimedSeekMapBase implements SeekMap {
    @Override
    public final long getDurationUs() {
        return -1;
    }

    @Override
    public final long getTimeUs(long position) {
        return 0;
    }

    @Override
    public final long getStartPositionUs() {
        return 0;
    }

    public UnseekableSeekMap(long durationUs) {
        super(durationUs);
    }
    @Override
    public final int getBitrate() {
        return -2147483647;
    }
}
