/*
 * Marker interface that adds nothing to BaseListener2 and only gives it another type name.
 */
package unnamed;

public interface ServiceCallbacks extends BaseListener2 {}
