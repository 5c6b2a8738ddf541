/*
 * Message class with an int kind, a string name and a byte payload, starting with an empty name
 * and ByteSequence.EMPTY. Builders come from the registered default instance, parseFrom reads
 * bytes, and static setters write the fields. getKindNumber reports 0 as 7.
 */
package unnamed;

import java.util.Objects;

public final class ProtoRequest2 extends LiteMessageBase {
   private static final ProtoRequest2 DEFAULT_INSTANCE;
   private static volatile LiteParser PARSER;
   private int kind;
   private String name;
   private ByteSequence payload;

   static {
      ProtoRequest2 instance = new ProtoRequest2();
      DEFAULT_INSTANCE = instance;
      LiteMessageBase.registerDefaultInstance(ProtoRequest2.class, instance);
   }

   public ProtoRequest2() {
      this.name = "";
      this.payload = ByteSequence.EMPTY;
   }

   public static ProtoRequest2Builder newBuilder() {
      return (ProtoRequest2Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static ProtoRequest2Builder newBuilderFrom(final ProtoRequest2 prototype) {
      BaseRequest builder = DEFAULT_INSTANCE.createBuilder();
      // Copies the prototype's fields onto a fresh builder, so later builder changes leave the
      // prototype alone.
      builder.mergeFrom(prototype);
      return (ProtoRequest2Builder)builder;
   }

   public static ProtoRequest2 parseFrom(byte[] data, ExtensionLookup extensions) {
      return (ProtoRequest2)LiteMessageBase.parsePartialFrom(DEFAULT_INSTANCE, data, extensions);
   }

   public static void setKind(final ProtoRequest2 message, final int value) {
      // The argument passes through FipsMode.forNumber first, so the stored kind is the converted
      // value.
      message.kind = FipsMode.forNumber(value);
   }

   public static void setName(final ProtoRequest2 message, final String value) {
      // A null name raises NullPointerException before assignment, so the field keeps its old
      // value.
      Objects.requireNonNull(value);
      message.name = value;
   }

   public static void setPayload(final ProtoRequest2 message, final ByteSequence value) {
      Objects.requireNonNull(value);
      message.payload = value;
   }

   public static ProtoRequest2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final int getKindNumber() {
      int number = FipsMode.getNumber(this.kind);
      int result = number;
      // If getNumber returns 0, 7 is reported; 3 is reported as 3.
      if (number == 0) {
         result = 7;
      }

      return result;
   }

   public final ByteSequence getPayload() {
      return this.payload;
   }

   public final String getName() {
      return this.name;
   }

   @Override
   public final Object dynamicMethod(final int versionYears) {
      Object object;
      // The 1-based code is first mapped through METHOD_ORDINALS, so code 1 reads entry 0; the
      // case labels are table entries, not codes.
      switch (ProtoRequest2SwitchMap.METHOD_ORDINALS[versionYears - 1]) {
         case 1:
            object = new ProtoRequest2();
            break;
         case 2:
            object = new ProtoRequest2Builder(DEFAULT_INSTANCE);
            break;
         case 3:
            Object[] objects = new Object[]{"", "", ""};
            ProtoRequest2 instance = DEFAULT_INSTANCE;
            object = new MessageSchemaInfo(instance, "", objects);
            break;
         case 4:
            object = DEFAULT_INSTANCE;
            break;
         case 5:
            // Double-checked locking on the volatile PARSER builds at most one ParserImpl.
            object = PARSER;
            if (object == null) {
               synchronized (ProtoRequest2.class) {
                  object = PARSER;
                  if (object == null) {
                     object = new ParserImpl();
                     PARSER = (LiteParser)object;
                  }
               }
            }
            break;
         case 6:
            object = (byte)1;
            break;
         default:
            // Table entries other than 1 to 6 end in throw null, which raises
            // NullPointerException.
            throw null;
      }

      return object;
   }
}
