/*
 * Exposes the wrapped SourceNode as its source and clones itself through BaseWrapper's copy.
 */
package unnamed;

public final class DelegatingNode extends BaseWrapper implements SourceProvider {

  @Override
  public final SourceNode getSource() {
    return source;
  }

  @Override
  public final Object clone() {
    return copy();
  }

  public DelegatingNode(SourceNode source) {
    super(source);
  }
}
