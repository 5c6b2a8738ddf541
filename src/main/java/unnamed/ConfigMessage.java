/*
 * Message type with two sub-message fields and a bit field, built around one shared default
 * instance that the static block creates and registers with ProtoMessageBase when the class loads.
 */
package unnamed;

public final class ConfigMessage extends ProtoMessageBase {
   private int bitField;
   private static final ConfigMessage DEFAULT_INSTANCE;
   private SettingsMessage settings;
   private MetadataMessage metadata;

   static {
      ConfigMessage instance = new ConfigMessage();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefaultInstance(ConfigMessage.class, instance);
   }

   public ConfigMessage() {
   }

   @Override
   public final Object dynamicMethod(int object) {
      // The code is shifted down by one: 1 gives byte 1, 3 layout info over the default instance,
      // 4 a new instance, 5 a builder seeded with the default, 6 the default itself; 2 and any
      // other code throw.
      switch(object - 1) {
      case 0:
         return Byte.valueOf((byte)1);
      case 1:
      default:
         throw null;
      case 2:
         Object[] info = new Object[]{"", "", ""};
         ConfigMessage protoObj = DEFAULT_INSTANCE;
         return new MessageLayoutInfo(protoObj, "", info);
      case 3:
         return new ConfigMessage();
      case 4:
         return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }
}
