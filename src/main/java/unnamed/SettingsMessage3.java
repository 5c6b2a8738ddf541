/*
 * Declares a message type with an int bit field, a nested settings value and an enabled flag, and
 * registers one shared default instance with ProtoMessageBase when the class loads.
 */
package unnamed;

public final class SettingsMessage3 extends ProtoMessageBase {
  private static final SettingsMessage3 DEFAULT_INSTANCE;
  private int bitField0;
  private SettingsValue settings;
  private boolean enabled;
  
  static {
    SettingsMessage3 default_instance = new SettingsMessage3();
    DEFAULT_INSTANCE = default_instance;
    ProtoMessageBase.registerDefaultInstance(SettingsMessage3.class, default_instance);
  }
  
  @Override
  public final Object dynamicMethod(int i) {
    // Request numbers are shifted down by one: 1 gives the byte 1, 3 the schema info, 4 a fresh
    // instance, 5 a wrapper and 6 the default instance.
    switch (i - 1) {
      default:
        throw null;
      case 0:
        return Byte.valueOf((byte)1);
      case 2:
        return new ProtoRawInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
      case 3:
        return new SettingsMessage3();
      case 4:
        return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
      case 5:
        break;
    } 
    return DEFAULT_INSTANCE;
  }
}
