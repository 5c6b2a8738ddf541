package app.zaldero.com;

import java.util.List;

import unnamed.MediaItem;
import unnamed.TypeRef;

/**
 * Subclassing keeps List<MediaItem> in the generic superclass, so the type survives erasure.
 */
class ChannelListBackupTypeToken extends TypeRef<List<MediaItem>> {
    public ChannelListBackupTypeToken() {
        // intentionally empty
    }
}
