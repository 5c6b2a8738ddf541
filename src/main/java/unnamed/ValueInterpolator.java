/*
 * Produces an interpolated value for a composition at a progress point.
 */
package unnamed;

public interface ValueInterpolator {
    Object interpolate(Composition composition, float progress);
}
