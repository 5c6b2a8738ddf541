/*
 * Singleton supplier whose get returns the value of a ValueHolder wrapping a ServiceFlags built in
 * the constructor, cast back to ServiceFlags.
 */
package unnamed;

public final class ServiceFlagsSupplier implements Provider3 {
  public static final ServiceFlagsSupplier INSTANCE = new ServiceFlagsSupplier();
  public final ValueHolder lazy;

  public ServiceFlagsSupplier() {
    ServiceFlags serviceFlags = new ServiceFlags();
    this.lazy = new ValueHolder(serviceFlags);
  }

  @Override
  public final Object get() {
    return (ServiceFlags) this.lazy.value;
  }
};
