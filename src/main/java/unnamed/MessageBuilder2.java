/*
 * Builder type that passes the message instance it wraps straight to BaseRequest.
 */
package unnamed;

public final class MessageBuilder2 extends BaseRequest {
   public MessageBuilder2(LiteMessageBase instance) {
      super(instance);
   }
}
