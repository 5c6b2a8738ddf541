/*
 * Message class with two int fields whose default instance is created and registered once in the
 * static block.
 */
package unnamed;

public final class PairSettings extends ProtoMessageBase {
   private static final PairSettings DEFAULT_INSTANCE;
   private int firstValue_;
   private int secondValue_;

   static {
      PairSettings instance = new PairSettings();
      DEFAULT_INSTANCE = instance;
      ProtoMessageBase.registerDefaultInstance(PairSettings.class, instance);
   }

   @Override
   public final Object dynamicMethod(int initializationValues) {
      Object object;
      // Code 1 gives byte 1, 3 schema info with a field verifier, 4 a new instance, 5 a builder
      // and 6 the default instance; code 2 and any other code throw NullPointerException through
      // throw null.
      switch (initializationValues - 1) {
         case 0:
            object = ((byte)(1));
            break;
         case 2:
            Object[] objects = new Object[]{"", "", FieldVerifiers.VERIFIER};
            object = new PairSettingsInfo(DEFAULT_INSTANCE, "", objects);
            break;
         case 3:
            object = new PairSettings();
            break;
         case 4:
            object = new PairSettingsBuilder(DEFAULT_INSTANCE);
            break;
         case 5:
            object = DEFAULT_INSTANCE;
            break;
         default:
            throw null;
      }

      return object;
   }
}
