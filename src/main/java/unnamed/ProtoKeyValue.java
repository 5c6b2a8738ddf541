/*
 * Lite message with an int version (field 1) and byte-data keyValue (field 3), built around a
 * default instance created and registered when the class loads. newBuilder, parseFrom and parser
 * all work through that default instance. invokeMethod answers the base class's requests for the
 * schema, a new message, a builder, the default instance and the parser.
 */
package unnamed;

public final class ProtoKeyValue extends LiteMessage {
  private static final ProtoKeyValue DEFAULT_INSTANCE;
  public static final int KEY_VALUE_FIELD_NUMBER = 3;
  private static volatile MessageParser PARSER;
  /**
   * Starts as ByteData.EMPTY, so a fresh message reports empty bytes rather than null.
   */
  private ByteData keyValue_ = ByteData.EMPTY;
  private int version_;

  public static final int VERSION_FIELD_NUMBER = 1;

  static {
    ProtoKeyValue protoKeyValue = new ProtoKeyValue();
    DEFAULT_INSTANCE = protoKeyValue;
    LiteMessage.registerDefaultInstance(ProtoKeyValue.class, protoKeyValue);
  }

  public static ProtoKeyValueBuilder newBuilder() {
    return (ProtoKeyValueBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static ProtoKeyValue parseFrom(ByteData byteData, ExtensionLookup extensionLookup) throws InvalidMessageException {
    return (ProtoKeyValue) LiteMessage.parseFrom(DEFAULT_INSTANCE, byteData, extensionLookup);
  }

  public static MessageParser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public final ByteData getKeyValue() {
    return this.keyValue_;
  }

  public final int getVersion() {
    return this.version_;
  }

  public final void setKeyValue(LiteralByteData literalByteData) {
    this.keyValue_ = literalByteData;
  }

  @Override
  public final Object invokeMethod(int i) {
    // ordinalOf maps the request to an index. 0 returns the byte 1, 2 the schema info, 3 a new
    // message, 4 a builder on the default instance, 5 the default instance and 6 the parser; other
    // values throw a NullPointerException.
    int t = ViewUtils.ordinalOf(i);
    if (t == 0) {
      return (byte) 1;
    }
    if (t == 2) {
      // Listed in field-number order and spelled exactly as the fields are named.
      Object[] objArr = {"version_", "keyValue_"};
      ProtoKeyValue protoKeyValue = DEFAULT_INSTANCE;
      return new MessageSchemaInfo(protoKeyValue, "", objArr);
    } else if (t == 3) {
      return new ProtoKeyValue();
    } else {
      if (t != 4) {
        if (t != 5) {
          if (t != 6) {
            throw null;
          }
          MessageParser parser = PARSER;
          // Double-checked lazy creation: the volatile PARSER is read once without the lock and
          // again inside it, so concurrent first callers share one DefaultParser.
          if (parser == null) {
            MessageParser parser2;
            synchronized (ProtoKeyValue.class) {
              parser2 = PARSER;
              if (parser2 == null) {
                parser2 = new DefaultParser();
                PARSER = parser2;
              }
            }
            return parser2;
          }
          return parser;
        }
        return DEFAULT_INSTANCE;
      }
      return new ProtoKeyValueBuilder(DEFAULT_INSTANCE);
    }
  }
};
