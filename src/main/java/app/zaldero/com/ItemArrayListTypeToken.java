package app.zaldero.com;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

import unnamed.ChannelEntry;

/**
 * Subclassing keeps ArrayList<ChannelEntry> in the generic superclass, so the type survives
 * erasure.
 */
class ItemArrayListTypeToken extends TypeToken<ArrayList<ChannelEntry>> {
    public ItemArrayListTypeToken() {
        // intentionally empty
    }
}
