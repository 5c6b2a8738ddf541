/*
 * Writes a value at a given index; implementations may throw TargetException.
 */
package unnamed;

public interface IndexedWriter {
   void setAt(int index, Object value) throws TargetException;
}
