/*
 * Supplies a value directly, by signals or request, or as fallback, and takes an enabled flag.
 */
package unnamed;

public interface ValueProvider {
    Object getValue();
    Object setEnabled(boolean isEnabled);
    Object resolveByKey(PlatformSignals platformSignals);
    Object resolveByRequest(NullableBuilder request);
    Object getFallbackValue();
}
