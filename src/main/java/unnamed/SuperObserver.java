/*
 * Extends BaseObserver without adding any members of its own.
 */
package unnamed;

public interface SuperObserver extends BaseObserver {
}
