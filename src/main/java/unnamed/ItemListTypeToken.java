/*
 * Gson type token that captures List<Channel> so a JSON array can be deserialized into Channel
 * objects despite erasure.
 */
package unnamed;

import java.util.List;
import com.google.gson.reflect.TypeToken;

class ItemListTypeToken extends TypeToken<List<Channel>> {
    public ItemListTypeToken() {}
}
