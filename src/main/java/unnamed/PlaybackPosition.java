/*
 * Holds an immutable position made of a value, group, index, time and sequence, with -1 marking an
 * unset int or time field. The short constructors all delegate to the five-argument one. sameKey
 * compares every field except sequence, and equals adds sequence on top of it.
 */
package unnamed;

public final class PlaybackPosition {
    public final Object value;
    public final int group;
    public final int index;
    public final long time;
    public final int sequence;

    public PlaybackPosition(Object value, int group, int index, long time, int sequence) {
        this.value = value;
        this.group = group;
        this.index = index;
        this.time = time;
        this.sequence = sequence;
    }

    public PlaybackPosition(Object value, long time) {
        this(value, -1, -1, time, -1);
    }

    public PlaybackPosition(long time, int sequence, Object value) {
        this(value, -1, -1, time, sequence);
    }

    /**
     * Chains through the two-argument constructor, so group, index, time and sequence all end up
     * as -1.
     */
    public PlaybackPosition(Object value) {
        this(value, -1L);
    }

    public final PlaybackPosition withValue(Object newValue) {
        // Returns the same instance when the new value equals the current one, which avoids an
        // allocation; the current value must be non-null or this call throws.
        return this.value.equals(newValue) ? this : new PlaybackPosition(newValue, this.group, this.index, this.time, this.sequence);
    }

    /**
     * Ignores sequence, so positions that differ only there still match.
     */
    public final boolean sameKey(PlaybackPosition other) {
        if (other != null) {
            if (this == other) {
                return true;
            } else {
                return this.value.equals(other.value) && this.group == other.group && this.index == other.index && this.time == other.time;
            }
        } else {
            return false;
        }
    }

    public final boolean isValid() {
        // Only group is checked, so a position built by the value-only or value/time constructors
        // is never valid.
        return this.group != -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PlaybackPosition)) {
            return false;
        } else {
            PlaybackPosition other = (PlaybackPosition)o;
            return this.sameKey(other) && this.sequence == other.sequence;
        }
    }

    @Override
    public final int hashCode() {
        int seed = 17;
        int result = seed * 31 + this.value.hashCode();
        result = result * 31 + this.group;
        result = result * 31 + this.index;
        // Time is cut to its low 32 bits, so times that differ only in their high bits share this
        // term.
        result = result * 31 + (int)this.time;
        return result * 31 + this.sequence;
    }
}
