/*
 * Extends TypedProvider with one method, getType, which returns a raw Class.
 */
package unnamed;

public interface TypeProvider extends TypedProvider {
   Class getType();
}
