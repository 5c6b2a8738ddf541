/*
 * A protocol-buffer style message whose single shared default instance is created and registered
 * with nz7 when the class loads. Its f method answers by number: 1 gives byte 1, 3 builds
 * RawMessageInfo2 from the default instance, 4 a new empty message, 5 a ProtoBuilder and 6 the
 * default instance.
 */
package unnamed;

public final class ProtoMessage2 extends nz7 {
  private static final ProtoMessage2 defaultInstance;
  private int bitField;
  private int priority;
  private int sequence;

  @Override
  public final Object f(int which) {
    int index = which - 1;
    if (index != 0) {
      if (index != 2) {
        if (index != 3) {
          if (index != 4) {
            // throw null raises NullPointerException, so 2 and every number outside 1 to 6 fail.
            if (index != 5) throw null;
            return defaultInstance;
          }
          return new ProtoBuilder(defaultInstance);
        }
        return new ProtoMessage2();
      }
      Object[] payloadTypes = new Object[]{ "", "", EmptyBody.EMPTY, "", Placeholder.EMPTY };
      ProtoMessage2 schema = defaultInstance;
      return new RawMessageInfo2(schema, "", payloadTypes);
    }
    return Byte.valueOf((byte)1);
  }

  static {
    ProtoMessage2 instance = new ProtoMessage2();
    defaultInstance = instance;
    nz7.l(ProtoMessage2.class, instance);
  }
}
