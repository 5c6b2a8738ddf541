/*
 * Keeps one shared instance built from default WrapperOptions at class load; each constructor call
 * hands its options to WrapperBase.
 */
package unnamed;

public final class DefaultWrapper extends WrapperBase {
   public static final DefaultWrapper DEFAULT_WRAPPER_INSTANCE;

   static {
      WrapperOptions options = new WrapperOptions();
      DEFAULT_WRAPPER_INSTANCE = new DefaultWrapper(options);
   }

   public DefaultWrapper(WrapperOptions options) {
      super(options);
   }
}
