package app.zaldero.com;

import java.util.ArrayList;

import unnamed.ChannelEntry;
import unnamed.TypeRef;

/**
 * Subclassing keeps ArrayList<ChannelEntry> in the generic superclass, so the type survives
 * erasure.
 */
class ItemArrayListTypeToken extends TypeRef<ArrayList<ChannelEntry>> {
    public ItemArrayListTypeToken() {
        // intentionally empty
    }
}
