/*
 * Holds four nullable per-edge inset values as boxed integers.
 */
package unnamed;

public final class InsetValues {
    public Integer insetLeft;
    public Integer insetTop;
    public Integer insetRight;
    public Integer insetBottom;
}
