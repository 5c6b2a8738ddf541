/*
 * Mutable holder for a count, a limit and a float scale, with no logic of its own.
 */
package unnamed;

public final class LayoutParams {
    public int count;
    public int limit;
    public float scale;
}
