/*
 * A marker interface that only extends ExtraDataProvider, adding no methods.
 */
package unnamed;

public interface PlayerCallback extends ExtraDataProvider {
}
