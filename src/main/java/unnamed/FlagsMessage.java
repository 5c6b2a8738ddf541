/*
 * Small message type with one boolean flag; the static block registers its shared default instance
 * with the base class.
 */
package unnamed;

public final class FlagsMessage extends ProtoMessageBase {
   private int bitField;
   private boolean enabled;
   private static final FlagsMessage DEFAULT_INSTANCE;

   static {
      FlagsMessage instance = new FlagsMessage();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefaultInstance(FlagsMessage.class, instance);
   }

   @Override
   public final Object dispatch(int method) {
      // Codes are shifted down by one: 1 yields byte 1, 3 the field layout, 4 a new message, 5 a
      // builder and 6 the default instance; 2 and every other code throw.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         throw null;
      case 2:
         Object[] fields = new Object[]{"", ""};
         return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
      case 3:
         return new FlagsMessage();
      case 4:
         return new MessageBuilderBase(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }
}
