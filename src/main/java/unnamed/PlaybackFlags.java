/*
 * Immutable value holding three playback booleans copied from a PlaybackFlagsBuilder, compared by
 * value; DEFAULT is whatever an untouched builder produces.
 */
package unnamed;

public final class PlaybackFlags {
    public static final PlaybackFlags DEFAULT = new PlaybackFlagsBuilder().build();

    public final boolean autoplay;
    public final boolean muted;
    public final boolean looping;


    public PlaybackFlags(PlaybackFlagsBuilder builder) {
        this.autoplay = builder.autoplay;
        this.muted = builder.muted;
        this.looping = builder.looping;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaybackFlags that = (PlaybackFlags) obj;
        return autoplay == that.autoplay
            && muted == that.muted
            && looping == that.looping;
    }

    @Override
    public int hashCode() {
        // Packs the flags into three distinct bits (autoplay 4, muted 2, looping 1), so each of
        // the eight combinations hashes to its own value from 0 to 7. Example: autoplay with
        // looping gives 5.
        int result = (autoplay ? 1 : 0) << 2; // autoplay
        result += (muted ? 1 : 0) << 1; // muted
        result += looping ? 1 : 0; // looping
        return result;
    }
}
