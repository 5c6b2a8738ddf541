/*
 * Message type with no declared fields whose single default instance is created and registered
 * with GeneratedMessageLite when the class loads.
 */
package unnamed;

public final class DefaultMessage extends GeneratedMessageLite {
  private static final DefaultMessage DEFAULT_INSTANCE;

  private DefaultMessage() {}

  private int bitField0;
  private int bitField1;

  private int count;

  /** Serves the generated-message operations selected by index. */
  @Override
  public final Object dynamicMethod(int method) {
    // Selectors 1, 3, 4, 5 and 6 map to cases 0, 2, 3, 4 and 5; selector 2 and any other value
    // throw NullPointerException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] args = new Object[]{"", "", ""};
        return new MessageInfo(DEFAULT_INSTANCE, "", args);
      case 3:
        return new DefaultMessage();
      case 4:
        return new DefaultMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }

  static {
    DefaultMessage defaultInstance = new DefaultMessage();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(DefaultMessage.class, defaultInstance);
  }
}
