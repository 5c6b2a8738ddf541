/*
 * Message type that only passes its default instance to MessageBase.
 */
package unnamed;

public final class ProtoPlaceholder extends MessageBase {
   public ProtoPlaceholder(LiteMessage defaultInstance) {
      super(defaultInstance);
   }
}
