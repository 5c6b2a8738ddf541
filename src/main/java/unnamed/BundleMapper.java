package unnamed;

import android.os.Bundle;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.MediaItem;

import java.util.List;

/**
 * Maps a value with the stored index; kind picks the mapping.
 */
public final class BundleMapper implements Mapper {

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
                final List p = (List)o;
                // Clamps the index into the list. For size 5, an index of 7 gives 4 and -3 gives
                // 0. An empty list gives -1.
                final int startIndex = (p.isEmpty() ? -1 : Math.min(Math.max(0, index), p.size() - 1));
                return new IndexedList((List<Object>)p, startIndex);
            }
            case 2: {
                final Bundle bundle = (Bundle)o;
                final Bundle bundle2 = bundle.getBundle(TimelineWindow.KEY_MEDIA_ITEM);
                // A missing media item bundle gives MediaItem3.EMPTY, not null.
                final MediaItem fromBundle = (bundle2 != null) ? MediaItem.fromBundle(bundle2) : MediaItem.EMPTY;
                // Missing time fields default to -9223372036854775807 (Long.MIN_VALUE + 1), while
                // missing positions and indexes default to 0.
                final long long1 = bundle.getLong(TimelineWindow.KEY_PRESENTATION_START_TIME_MS, -9223372036854775807L);
                final long long2 = bundle.getLong(TimelineWindow.KEY_WINDOW_START_TIME_MS, -9223372036854775807L);
                final long long3 = bundle.getLong(TimelineWindow.KEY_ELAPSED_REALTIME_OFFSET_MS, -9223372036854775807L);
                final boolean boolean1 = bundle.getBoolean(TimelineWindow.KEY_IS_SEEKABLE, false);
                final boolean boolean2 = bundle.getBoolean(TimelineWindow.KEY_IS_DYNAMIC, false);
                final Bundle bundle3 = bundle.getBundle(TimelineWindow.KEY_MANIFEST_REF);
                final MediaItem.LiveConfiguration fromBundle2 = (bundle3 != null) ? MediaItem.LiveConfiguration.fromBundle(bundle3) : null;
                final boolean boolean3 = bundle.getBoolean(TimelineWindow.KEY_IS_PLACEHOLDER, false);
                final long long4 = bundle.getLong(TimelineWindow.KEY_DEFAULT_POSITION_US, 0L);
                final long long5 = bundle.getLong(TimelineWindow.KEY_DURATION_US, -9223372036854775807L);
                final int int1 = bundle.getInt(TimelineWindow.KEY_FIRST_PERIOD_INDEX, 0);
                final int int2 = bundle.getInt(TimelineWindow.KEY_LAST_PERIOD_INDEX, 0);
                final long long6 = bundle.getLong(TimelineWindow.KEY_POSITION_IN_FIRST_PERIOD_US, 0L);
                final Object uidString = bundle.getString(TimelineWindow.KEY_UID);
                final Object uid;
                // A missing UID falls back to TimelineWindow.DEFAULT_UID, so the window never gets
                // a null UID.
                if (uidString == null) {
                    uid = TimelineWindow.DEFAULT_UID;
                }
                else {
                    uid = uidString;
                }
                final TimelineWindow window = new TimelineWindow();
                window.populate(uid, fromBundle, null, long1, long2, long3, boolean1, boolean2, fromBundle2, long4, long5, int1, int2, long6);
                // The placeholder flag is not passed to populate and is set on the window
                // afterwards.
                window.isPlaceholder = boolean3;
                return window;
            }
            default: {
                final Bundle bundle4 = (Bundle)o;
                final int int3 = bundle4.getInt(TimelinePeriod.KEY_WINDOW_INDEX, 0);
                final long long7 = bundle4.getLong(TimelinePeriod.KEY_DURATION_US, -9223372036854775807L);
                final long long8 = bundle4.getLong(TimelinePeriod.KEY_POSITION_IN_WINDOW_US, 0L);
                final boolean boolean4 = bundle4.getBoolean(TimelinePeriod.KEY_IS_PLACEHOLDER, false);
                final Bundle bundle5 = bundle4.getBundle(TimelinePeriod.KEY_PERIOD_METADATA);
                // A missing metadata bundle gives AdPlaybackState.NONE. The id and uid may stay
                // null.
                final AdPlaybackState fromBundle3 = (bundle5 != null) ? AdPlaybackState.fromBundle(bundle5) : AdPlaybackState.NONE;
                final String id = bundle4.getString(TimelinePeriod.KEY_ID);
                final String uid = bundle4.getString(TimelinePeriod.KEY_UID);
                final TimelinePeriod period = new TimelinePeriod();
                period.populate(id, uid, int3, long7, long8, fromBundle3, boolean4);
                return period;
            }
        }
    }

}
