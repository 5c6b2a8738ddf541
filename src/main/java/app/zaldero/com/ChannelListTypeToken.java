/*
 * Gson type token for List<MediaItem>, letting Gson rebuild a typed list of media items from JSON.
 */
package app.zaldero.com;

import com.google.gson.reflect.TypeToken;
import java.util.List;

import unnamed.MediaItem;

class ChannelListTypeToken extends TypeToken<List<MediaItem>> {
    public ChannelListTypeToken() {
        // intentionally empty
    }
}
