/*
 * Message class holding a bit field, a long and a string token that starts empty. The static block
 * creates one default instance and registers it. dynamicMethod turns a 1-based method code into an
 * object: code 1 gives byte 1, 3 gives schema info, 4 a new instance, 5 a builder, 6 the default
 * instance and 7 the shared parser.
 */
package unnamed;

public final class CacheSettings extends GeneratedMessageBase {
   private static final CacheSettings DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   private int bitField0;
   private long longValue;
   private String token;

   static {
      CacheSettings instance = new CacheSettings();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageBase.registerDefaultInstance(CacheSettings.class, instance);
   }

   public CacheSettings() {
      this.token = "";
   }

   @Override
   public final Object dynamicMethod(int initializationValues) {
      int ordinal = initializationValues - 1;
      // Code 2, and any code not listed above, ends at throw null, which raises
      // NullPointerException.
      if (ordinal != 0) {
         if (ordinal != 2) {
            if (ordinal != 3) {
               if (ordinal != 4) {
                  if (ordinal != 5) {
                     if (ordinal == 6) {
                        MessageParser parser = PARSER;
                        if (parser == null) {
                           // Double-checked locking: PARSER is volatile, so at most one parser is
                           // built and every thread sees it fully constructed.
                           synchronized (CacheSettings.class) {
                              parser = PARSER;
                              if (parser == null) {
                                 parser = new StreamMessageParser(CacheSettings.DEFAULT_INSTANCE);
                                 PARSER = parser;
                              }
                           }
                        }

                        return parser;
                     } else {
                        throw null;
                     }
                  }

                  return DEFAULT_INSTANCE;
               } else {
                  return new CacheSettingsBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new CacheSettings();
            }
         } else {
            Object[] objects = {"", "", ""};
            return new MessageInfo2(DEFAULT_INSTANCE, "", objects);
         }
      } else {
         return (byte)1;
      }
   }
}
