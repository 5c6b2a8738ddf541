/*
 * Supplies message-info objects for generated message classes. Kind 0 recognizes subclasses of
 * GeneratedMessage and takes their info from the class's default instance. Any other kind
 * recognizes no type and refuses to build info.
 */
package unnamed;

/** Default implementation of {@link MessageInfoSource}. */
public final class MessageInfoFactory implements MessageInfoSource {
  /**
   * Shared kind-0 instance.
   */
  public static final MessageInfoFactory INSTANCE = new MessageInfoFactory((byte) 0);

  public final byte kind;

  public MessageInfoFactory(byte kind) {
    this.kind = kind;
  }

  @Override
  public final boolean isMessageType(Class type) {
    switch (this.kind) {
      case 0:
        return GeneratedMessage.class.isAssignableFrom(type);
      default:
        return false;
    }
  }

  @Override
  public final MessageInfo createMessageInfo(Class messageType) {
    switch (this.kind) {
      case 0:
        if (GeneratedMessage.class.isAssignableFrom(messageType)) {
          MessageInfo result = null;
          try {
            Class<? extends GeneratedMessage> castMessageType =
                messageType.asSubclass(GeneratedMessage.class);
            // dynamicMethod(3) on the default instance yields the MessageInfo here; any exception
            // is logged and null is returned instead.
            result =
                (MessageInfo)
                    GeneratedMessage
                        .getDefaultInstance(castMessageType)
                        .dynamicMethod(3);
          } catch (Exception err) {
            Logger2.error("Unable to get message info for " + messageType.getName(), err);
          }

          return result;
        } else {
          // Types outside GeneratedMessage go to Checks.fail, and null is returned only if that
          // call returns.
          Checks.fail("Unsupported message type: " + messageType.getName());
          return null;
        }
      default:
        throw new IllegalStateException("This should never be called.");
    }
  }
}
