/*
 * Interface with a single no-argument refresh method for implementers to define.
 */
package unnamed;

public interface Refreshable {
	void refresh();
}
