package unnamed;

/**
 * One selectable stream of a source (a quality row): its size, bitrate and codec, whether it is
 * the one playing, and the keys it is ranked by (priority, then score, then newest timestamp).
 */
public final class StreamTrack {
    public final int width;
    public final int height;
    public final int bitrate;
    public final String codec;
    public boolean selected;
    public final int priority;
    public final int score;
    public final long timestamp;

    public StreamTrack(int width, int height, int bitrate, String codec, boolean selected, int priority, int score, long timestamp) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.codec = codec;
        this.selected = selected;
        this.priority = priority;
        this.score = score;
        this.timestamp = timestamp;
    }
}
