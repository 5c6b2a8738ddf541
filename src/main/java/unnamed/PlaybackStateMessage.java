/*
 * Lite message class with two int fields and a presence bit field. It answers the base class's
 * method dispatch from a single default instance registered when the class loads.
 */
package unnamed;

public final class PlaybackStateMessage extends ProtoMessageBase {
  private static final PlaybackStateMessage DEFAULT_INSTANCE = new PlaybackStateMessage();
  private int bitField0_;
  private int primaryValue_;
  private int secondaryValue_;

  static {
    ProtoMessageBase.registerDefaultInstance(PlaybackStateMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object invokeMethod(int i) {
    // The request is shifted to zero-based. 0 returns the byte 1, 2 returns the layout info with
    // both verifiers, 3 a new message, 4 a builder, and 5 the default instance; any other value
    // throws a NullPointerException.
    int i2 = i - 1;
    if (i2 == 0) {
      return (byte) 1;
    }
    if (i2 == 2) {
      Object[] objArr = {"", "", PrimaryValueVerifier.INSTANCE, "", SecondaryValueVerifier.INSTANCE};
      PlaybackStateMessage playbackStateMessage = DEFAULT_INSTANCE;
      return new MessageLayoutInfo(playbackStateMessage, "", objArr);
    }
    if (i2 == 3) {
      return new PlaybackStateMessage();
    }
    if (i2 == 4) {
      return new PlaybackStateMessageBuilder(DEFAULT_INSTANCE);
    }
    if (i2 == 5) {
      return DEFAULT_INSTANCE;
    }
    throw null;
  }
};
