package unnamed;

public final class MutableMessageWrapper extends BaseWrapper implements MessageSource {

  @Override
  public GeneratedMessage getDescriptor() {
    return defaultInstance;
  }

  /** Cloning returns a copy made by {@link BaseWrapper#duplicate()}. */
  @Override
  public Object clone() {
    return duplicate();
  }

  public MutableMessageWrapper(GeneratedMessage defaultInstance) {
    super(defaultInstance);
  }
}
