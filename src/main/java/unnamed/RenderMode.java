/*
 * Lists three render modes, whose declaration order fixes their ordinals at 0, 1 and 2.
 */
package unnamed;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE;
}
