/*
 * Plain mutable holder: one object value, an int index, a flag and two floats.
 */
package unnamed;

public final class MutableState {
	public Object value;
	public int index;
	public boolean enabled;
	public float from;
	public float to;
}
