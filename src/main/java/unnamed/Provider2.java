/*
 * Supplies a ProviderResult each time get is called.
 */
package unnamed;

public interface Provider2 {
    ProviderResult get();
}
