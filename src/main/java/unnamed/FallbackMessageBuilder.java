/*
 * Message builder bound to the default message instance it is given, through MessageBuilderBase.
 */
package unnamed;

public final class FallbackMessageBuilder extends MessageBuilderBase {

  private FallbackMessageBuilder() {
    super(null);
    throw null;
  }

  public FallbackMessageBuilder(DefaultInstanceMessage defaultInstance) {
    super(defaultInstance);
  }
}
