/*
 * Tests whether a given int value is supported.
 */
package unnamed;

public interface IntChecker {
    boolean isSupported(int n);
}
