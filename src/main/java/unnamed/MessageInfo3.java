/*
 * Request type that passes its vd6 message straight to BaseRequest.
 */
package unnamed;

public final class MessageInfo3 extends BaseRequest {
   public MessageInfo3(vd6 message) {
      super(message);
   }
}
