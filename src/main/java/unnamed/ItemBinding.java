/*
 * Value holder with final fields pairing a binding target and source with an integer index.
 */
package unnamed;

public final class ItemBinding {
  public final BindingSource source;
  public final int index;
  public final BindingTarget target;

  public ItemBinding(BindingTarget target, BindingSource source, int index, long time) {
    this.target = target;
    this.source = source;
    this.index = index;
  }
}
