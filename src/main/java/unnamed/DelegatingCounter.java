/*
 * Wraps a GeneratedMessage, returns it as the delegate, and answers clone by cloning that delegate
 * through the base wrapper.
 */
package unnamed;

public final class DelegatingCounter extends BaseWrapper implements DelegateProvider {
  public DelegatingCounter(GeneratedMessage generatedMessage) {
    super(generatedMessage);
  }

  @Override
  public final GeneratedMessage getDelegate() {
    return this.delegate;
  }

  @Override
  public final Object clone() {
    return cloneDelegate();
  }
}
