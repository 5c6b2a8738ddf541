/*
 * A final subclass of BaseModule that adds no members.
 */
package unnamed;

public final class DefaultModule extends unnamed.BaseModule {}
