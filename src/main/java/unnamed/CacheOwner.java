package unnamed;

import androidx.media3.exoplayer.source.TrackGroupArray;

/** One child media period of a merged period: its track groups once it is prepared. */
public final class CacheOwner {
    public TrackGroupArray trackGroups;
    public boolean prepared;

    public void assertPrepared() {
        if (!prepared || trackGroups == null) {
            throw new IllegalStateException("Media period is not prepared");
        }
    }
}
