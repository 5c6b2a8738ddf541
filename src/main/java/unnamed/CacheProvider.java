/*
 * Supplies a CacheConfig kept in a ValueHolder built per provider; get casts the holder's value
 * back.
 */
package unnamed;

public final class CacheProvider implements ValueSupplier {
  public static final CacheProvider INSTANCE = new CacheProvider();

  public final ValueHolder provider = new ValueHolder(new CacheConfig());

  public CacheProvider() {}

  @Override
  public final Object get() {
    return (CacheConfig) provider.value;
  }
}
