/*
 * Message type holding an optional PayloadMessage and a long timestamp, with bits of zzd recording
 * which field was written. The static setters write a field and set its bit, while dynamicMethod
 * serves a default instance, fresh instances and builders.
 */
package unnamed;

public final class CacheMessage extends BaseMessage {
  private static final CacheMessage DEFAULT_INSTANCE = new CacheMessage();
  private int zzd;
  private PayloadMessage zze;
  private long zzf;

  static {
    BaseMessage.registerDefaultInstance(CacheMessage.class, DEFAULT_INSTANCE);
  }

  public static CacheMessageBuilder newBuilder() {
    return (CacheMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Sets bit 1 of zzd together with zze, so the payload counts as present even when value is null.
   */
  public static void setPayload(CacheMessage message, PayloadMessage value) {
    message.zze = value;
    message.zzd |= 1;
  }

  public static void setTimestamp(CacheMessage message, long value) {
    message.zzd |= 2;
    message.zzf = value;
  }

  @Override
  public final Object dynamicMethod(int method) {
    // Codes are shifted down by one. Code 1 returns 1, and codes 3 to 6 return message info, a new
    // message, a builder or the shared default. Every other code, including 2, reaches throw null
    // and so throws NullPointerException.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        Object[] objects = new Object[] {"", "", ""};
        return new MessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new CacheMessage();
      }
      case 4: {
        return new CacheMessageBuilder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default:
        throw null;
    }
  }
}
