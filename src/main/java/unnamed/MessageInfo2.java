package unnamed;

/**
 * Holds the schema, info string and objects, with flags decoded from the start of info.
 */
public final class MessageInfo2 {
  public final Object schema; // the message default instance (a shrunk protobuf MessageLite type in the copy)

  public final String info;

  public final Object[] objects;

  public final int flags;

  public MessageInfo2(Object schema, String info, Object[] objects) {
    this.schema = schema;
    this.info = info;
    this.objects = objects;

    int position = 0;

    // Decode the flags
    char value = info.charAt(position++);
    if (value < 0xD800) {
      this.flags = value;
    } else {
      int result = value & 0x1fff;
      int shift = 13;
      while ((value = info.charAt(position++)) >= 0xD800) {
        result |= (value & 0x1fff) << shift;
        shift += 13;
      }
      this.flags = result | (value << shift);
    }
  }

  /** Returns the syntax associated with this message info. */
  public final int getSyntax() {
    // Bit 0 takes priority over bit 2.
    if ((this.flags & 1) != 0) {
      return 1;
    } else if ((this.flags & 4) == 4) {
      return 3;
    }
    return 2;
  }
}
