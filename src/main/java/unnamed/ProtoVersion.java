/*
 * Message carrying a single int version field. The static block registers a default instance,
 * parseFrom parses through the shared base class, and dispatch serves the runtime's numbered
 * requests.
 */
package unnamed;

public final class ProtoVersion extends GeneratedMessage {
   public static final int VERSION_FIELD_NUMBER = 1;
   private static volatile MessageParser PARSER;
   private static final ProtoVersion DEFAULT_INSTANCE;
   private int version_;

   static {
      ProtoVersion instance = new ProtoVersion();
      DEFAULT_INSTANCE = instance;
      GeneratedMessage.registerDefault(ProtoVersion.class, instance);
   }

   public static ProtoVersion parseFrom(ByteSource input, ExtensionLookup extensions) throws InvalidMessageException {
      return (ProtoVersion)GeneratedMessage.parseMessage(DEFAULT_INSTANCE, input, extensions);
   }

   public static ProtoVersion getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final int getVersion() {
      return this.version_;
   }

   @Override
   public final Object dispatch(int method) {
      // The case comes from ViewUtils.ordinalOf(method): 0 yields byte 1, 2 the field layout
      // naming version_, 3 a new message, 4 a builder, 5 the default instance and 6 the parser. 1
      // and any other case throw.
      switch(ViewUtils.ordinalOf(method)) {
      case 0:
         return (byte)1;
      case 1:
      default:
         throw null;
      case 2:
         Object[] fields = new Object[]{"version_"};
         return new MessageInfo(DEFAULT_INSTANCE, "", fields);
      case 3:
         return new ProtoVersion();
      case 4:
         return new MessageBuilder(DEFAULT_INSTANCE, (byte)4);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         // Lazy creation with double checking. PARSER is volatile and read again inside the class
         // lock, so racing threads still store only one parser.
         MessageParser parser = PARSER;
         if (parser == null) {
            synchronized(ProtoVersion.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultMessageParser();
                  PARSER = parser;
               }
            }
         }

         return parser;
      }
   }
}
