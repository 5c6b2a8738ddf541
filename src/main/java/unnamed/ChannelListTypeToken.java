package unnamed;

import java.util.List;

/**
 * Subclassing keeps List<ChannelEntry> in the generic superclass, where it can be read at runtime.
 */
class ChannelListTypeToken extends TypeRef<List<ChannelEntry>> {
   public ChannelListTypeToken() {
   }
}
