/*
 * Singleton supplier whose get returns the value of a ValueHolder wrapping a DefaultFlags built in
 * the constructor, cast back to DefaultFlags.
 */
package unnamed;

public final class DefaultFlagsSupplier implements Provider3 {
  public static final DefaultFlagsSupplier INSTANCE = new DefaultFlagsSupplier();
  public final ValueHolder provider;

  public DefaultFlagsSupplier() {
    DefaultFlags defaultFlags = new DefaultFlags();
    this.provider = new ValueHolder(defaultFlags);
  }

  @Override
  public final Object get() {
    return (DefaultFlags) this.provider.value;
  }
};
