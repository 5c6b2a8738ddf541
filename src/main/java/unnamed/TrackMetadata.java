/*
 * Message type with a string label and an optional info sub-message, built around one shared
 * default instance. Static setters write fields directly, and parseFrom hands decoding to
 * LiteMessage with DEFAULT_INSTANCE as the template. dynamicMethod maps a request number to a new
 * instance, a builder, a layout, the default instance, a parser or a constant byte.
 */
package unnamed;

import java.util.Objects;

public final class TrackMetadata extends LiteMessage {

  private static volatile MessageParser parser;

  private static final TrackMetadata DEFAULT_INSTANCE = new TrackMetadata();

  /**
   * Bit 0 records that info was set; label has no presence bit.
   */
  private int bitField0;
  private ProtoRequest2 info;
  private String label = "";

  static {
    // DEFAULT_INSTANCE is declared above this block, so it is already built when it is registered.
    LiteMessage.registerDefaultInstance(TrackMetadata.class, DEFAULT_INSTANCE);
  }

  public static TrackMetadata parseFrom(MessageBytes data, ExtensionLookup extensionRegistry) throws MessageParseException {
    return (TrackMetadata) LiteMessage.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static void setLabel(TrackMetadata instance, String value) {
    Objects.requireNonNull(value);
    instance.label = value;
  }

  public static void setInfo(TrackMetadata instance, ProtoRequest2 value) {
    Objects.requireNonNull(value);
    instance.info = value;
    instance.bitField0 |= 1;
  }

  public static TrackMetadataBuilder newBuilder() {
    return (TrackMetadataBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static TrackMetadata getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int method) {
    // The request number is looked up in MethodSwitchMap.ordinals at index method - 1, so request
    // numbers start at 1.
    switch (MethodSwitchMap.ordinals[method - 1]) {
      case 1:
        return new TrackMetadata();
      case 2:
        return new TrackMetadataBuilder(DEFAULT_INSTANCE);
      case 3:
        return new MessageLayout(
            DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        MessageParser parser = TrackMetadata.parser;
        // The parser is created once under the class lock; the second read catches a parser stored
        // by another thread, and the volatile field publishes it.
        if (parser == null) {
          synchronized (TrackMetadata.class) {
            parser = TrackMetadata.parser;
            if (parser == null) {
              parser = new ParserImpl();
              TrackMetadata.parser = parser;
            }
          }
        }
        return parser;
      case 6:
        return (byte) 1;
      default:
        throw null;
    }
  }

  public final ProtoRequest2 getInfo() {
    ProtoRequest2 info = this.info;
    // An unset info reads as ProtoRequest2's default instance rather than null.
    return (info == null) ? ProtoRequest2.getDefaultInstance() : info;
  }

  public final String getLabel() {
    return label;
  }
}
