package unnamed;

import android.os.Bundle;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

import java.util.List;

/**
 * Maps a value with the stored index; kind picks the mapping.
 */
public final class BundleMapper implements com.google.common.base.Function { // Mapper: Guava's Function

    public final byte kind;
    public final int index;

    public BundleMapper(byte theme, int inMemoryRouterManager) {
        kind = theme;
        index = inMemoryRouterManager;
    }

    @Override
    public final Object apply(final Object o) {
        byte b = kind;
        final int index = this.index;
        switch (b) {
            case 0:
                // Ignores the input and returns the stored index.
                return index;
            case 1: {
                // Left out: the clamp into a media3 session IndexedList (session internals; nothing creates BundleMapper); moved to src/main/leftout/unnamed/BundleMapper.txt
                return null;
            }
            case 2: {
                // media3 Timeline.Window.fromBundle (the copied body is in src/main/leftout/unnamed/BundleMapper.txt)
                return Timeline.Window.fromBundle((Bundle) o);
            }
            default: {
                // media3 Timeline.Period.fromBundle (the copied body is in src/main/leftout/unnamed/BundleMapper.txt)
                return Timeline.Period.fromBundle((Bundle) o);
            }
        }
    }

}
