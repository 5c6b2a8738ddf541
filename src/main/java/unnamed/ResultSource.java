/*
 * Supplies a result from a flag, a route request, saved state, a default or a fallback.
 */
package unnamed;

public interface ResultSource {
    Object withFlag(boolean flag);
    Object resolveRequest(RouteRequest request);
    Object resolveSavedState(RouteSavedState state);
    Object getDefault();
    Object getFallback();
}
