/*
 * Holds a curve, a hash type and key bytes as a lite message, storing both enums as their numbers
 * and mapping them back on read, with unknown numbers read as UNRECOGNIZED. Setters are static and
 * take the instance to change. The static block creates and registers the shared default instance,
 * from which newBuilder starts. dynamicMethod answers a numbered request with a new instance, a
 * builder, message info, the default instance, the lazily made parser or the byte 1.
 */
package unnamed;

import java.util.Objects;

public final class CurveHashParams extends LiteMessage {
  private static volatile MessageParser PARSER;
  private static final CurveHashParams DEFAULT_INSTANCE;
  private int curve_;
  private int hashType_;
  private ImmutableBytes keyValue_ = ImmutableBytes.EMPTY;

  public static EcdsaParamsMutableBuilder newBuilder() {
    return (EcdsaParamsMutableBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Rejects null with a NullPointerException before storing the reference as given.
   */
  public static void setKeyValue(CurveHashParams instance, LiteralBytes keyValue_) {
    Objects.requireNonNull(keyValue_);
    instance.keyValue_ = keyValue_;
  }

  public static void setCurve(CurveHashParams instance, CurveKind value) {
    instance.curve_ = value.getNumber();
  }

  public static void setHashType(CurveHashParams instance, HashKind value) {
    instance.hashType_ = value.getNumber();
  }

  public static CurveHashParams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final ImmutableBytes getKeyValue() {
    return keyValue_;
  }

  @Override
  public final Object dynamicMethod(int method) {
    // The request number is 1-based: the table is read at method - 1, and a number outside it
    // throws.
    switch (MethodSwitchMap.INDEX[method - 1]) {
      case 1:
        return new CurveHashParams();
      case 2:
        return new EcdsaParamsMutableBuilder(DEFAULT_INSTANCE);
      case 3:
        {
          Object[] objects = {"", "", ""};
          return new MessageInfoData(DEFAULT_INSTANCE, "", objects);
        }
      case 4:
        return DEFAULT_INSTANCE;
      case 5:
        {
          // Double-checked lazy creation: the volatile read skips the lock once set, and the
          // second read under the class lock stops two threads from each storing a parser.
          MessageParser parser = PARSER;
          if (parser == null) {
            synchronized (CurveHashParams.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new ParserImpl();
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      case 6:
        return (byte) 1;
      default:
        throw null;
    }
  }

  static {
    CurveHashParams defaultInstance = new CurveHashParams();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(CurveHashParams.class, defaultInstance);
  }

  public final CurveKind getCurve() {
    // Mapped by hand, so 1 has no case and reads back as UNRECOGNIZED like any other unknown
    // number; for example, curve_ 3 gives NIST_P384.
    switch (curve_) {
      case 0:
        return CurveKind.UNKNOWN_CURVE;
      case 2:
        return CurveKind.NIST_P256;
      case 3:
        return CurveKind.NIST_P384;
      case 4:
        return CurveKind.NIST_P521;
      case 5:
        return CurveKind.CURVE25519;
      default:
        return CurveKind.UNRECOGNIZED;
    }
  }

  public final HashKind getHashType() {
    // forNumber returns null for a number it does not know, which becomes UNRECOGNIZED here.
    HashKind result = HashKind.forNumber(hashType_);
    return result == null ? HashKind.UNRECOGNIZED : result;
  }
}
