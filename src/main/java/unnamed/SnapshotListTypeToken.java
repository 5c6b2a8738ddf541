package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The generic type of a stored list of resolved stream snapshots, kept through subclassing. */
class SnapshotListTypeToken extends TypeToken<List<PlaybackProgressRecord>> {
    SnapshotListTypeToken() {
    }
}
