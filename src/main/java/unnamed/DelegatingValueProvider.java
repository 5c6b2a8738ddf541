/*
 * Forwards get() to the provider held in the volatile delegate field, so a swap made from another
 * thread is seen by later calls.
 */
package unnamed;

public final class DelegatingValueProvider implements ValueProvider2 {
   public static final PermissionResultCallback primaryOptions = new PermissionResultCallback((byte)15);
   public static final SettingsMask secondaryOptions = new SettingsMask((byte)6);
   public volatile ValueProvider2 delegate;
   public PermissionResultCallback options;

   @Override
   public final Object get() {
      // A null delegate throws NullPointerException here.
      return delegate.get();
   }
}
