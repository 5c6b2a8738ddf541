package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

/**
 * Subclassing keeps List<Channel> in the generic superclass, where it can be read at runtime.
 */
class ChannelListTypeToken extends TypeToken<List<Channel>> {
   public ChannelListTypeToken() {
   }
}
