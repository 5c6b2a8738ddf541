package unnamed;

import com.google.gson.reflect.TypeToken;
import java.util.List;

/**
 * Subclassing keeps List<ChannelEntry> in the generic superclass, where it can be read at runtime.
 */
class ChannelListTypeToken extends TypeToken<List<ChannelEntry>> {
   public ChannelListTypeToken() {
   }
}
