/*
 * Keeps the given Format array without copying it.
 */
package unnamed;
import androidx.media3.common.Format;

public final class TrackFormats {
    public final Format[] formats;

    public TrackFormats(Format... formats) {
        this.formats = formats;
    }
}
